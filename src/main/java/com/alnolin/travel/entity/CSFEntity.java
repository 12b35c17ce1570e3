/*
 * Serializable code, id and name triple with a checked flag that holds selection state.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class CSFEntity implements Serializable {
	private String code;
	private String id;
	private String name;
	/**
	 * Primitive boolean, so a new instance starts unchecked (false) until setChecked(true) is
	 * called.
	 */
	private boolean checked;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public boolean isChecked() { return checked; }
	public void setChecked(boolean checked) { this.checked = checked; }
}
