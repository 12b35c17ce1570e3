/*
 * Serializable place and title pair with getters only; having no setters, both read null on a
 * newly constructed instance.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class CustomizedEntity implements Serializable {
	private String place;
	private String title;

	public String getPlace() { return place; }
	public String getTitle() { return title; }
}
