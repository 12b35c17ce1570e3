/*
 * Serializable record of a name, an id and a boolean flag. The flag starts false and is read
 * through ischecked() rather than a get-style method.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class SonEntity implements Serializable {
	private String name;
	private String id;
	private boolean ischecked;

	public boolean ischecked() { return ischecked; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setIschecked(boolean ischecked) { this.ischecked = ischecked; }
}
