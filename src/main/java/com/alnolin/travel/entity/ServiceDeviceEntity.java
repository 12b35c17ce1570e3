/*
 * Serializable pair of strings, an image and a name, each read and written through plain accessors
 * with no checks.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class ServiceDeviceEntity implements Serializable {
	private String image;
	private String name;

	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
