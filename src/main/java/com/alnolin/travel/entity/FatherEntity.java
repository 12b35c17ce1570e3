/*
 * Serializable parent node holding a name, title, icon and a list of SonEntity children, giving a
 * two-level grouping.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class FatherEntity implements Serializable {
	private String name;
	/**
	 * getSonList returns the stored list itself, which is null until setSonList is called.
	 */
	private List<SonEntity> sonList;
	private String title;
	private String icon;
	private String id;
	private String value;
	/**
	 * image is an int, unlike icon, which is a String; like id and value, it has only a setter.
	 */
	private int image;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public List<SonEntity> getSonList() { return sonList; }
	public void setSonList(List<SonEntity> sonList) { this.sonList = sonList; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public void setId(String id) { this.id = id; }
	public void setValue(String value) { this.value = value; }
	public void setImage(int image) { this.image = image; }
}
