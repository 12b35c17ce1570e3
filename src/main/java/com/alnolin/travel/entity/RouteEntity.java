/*
 * Serializable record of seven strings, each null until its setter runs. The class declares no
 * getters, so the values are read back only through serialization or reflection.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class RouteEntity implements Serializable {
	private String days;
	private String endDate;
	private String id;
	private String price;
	private String startDate;
	private String tag;
	private String title;

	public void setDays(String days) { this.days = days; }
	public void setEndDate(String endDate) { this.endDate = endDate; }
	public void setId(String id) { this.id = id; }
	public void setPrice(String price) { this.price = price; }
	public void setStartDate(String startDate) { this.startDate = startDate; }
	public void setTag(String tag) { this.tag = tag; }
	public void setTitle(String title) { this.title = title; }
}
