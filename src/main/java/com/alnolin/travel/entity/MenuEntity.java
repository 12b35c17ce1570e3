/*
 * Serializable menu item with an int id, an int menuIcon, a name and optional style and type
 * strings.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class MenuEntity implements Serializable {
	private int id;
	/**
	 * menuIcon is an int, not a path string like the icon fields of other entities.
	 */
	private int menuIcon;
	private String menuName;
	private String style;
	private String type;

	/**
	 * Leaves every field at its default: 0 for id and menuIcon, null for the strings.
	 */
	public MenuEntity() {
	}

	/**
	 * Arguments come in the order name, icon, id, which differs from field order; style and type
	 * are left null.
	 */
	public MenuEntity(String menuName, int menuIcon, int id) {
		this.menuName = menuName;
		this.menuIcon = menuIcon;
		this.id = id;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getMenuIcon() { return menuIcon; }
	public void setMenuIcon(int menuIcon) { this.menuIcon = menuIcon; }
	public String getMenuName() { return menuName; }
	public void setMenuName(String menuName) { this.menuName = menuName; }
	public String getStyle() { return style; }
	public void setStyle(String style) { this.style = style; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
