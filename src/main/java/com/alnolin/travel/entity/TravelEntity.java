/*
 * Serializable holder of three text values (value, icon and title), read and written through plain
 * accessors that validate nothing, so unset fields read as null.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class TravelEntity implements Serializable {
	private String value;
	private String icon;
	private String title;

	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
}
