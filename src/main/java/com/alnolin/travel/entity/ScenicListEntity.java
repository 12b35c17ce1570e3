/*
 * Serializable record of one scenic list item with nine strings, three ints and one theme list.
 * Fields declared through title_img have getters and setters, while distance through services are
 * only set. Strings and the list start null, and the ints start at 0.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class ScenicListEntity implements Serializable {
	private String address;
	private String id;
	private String name;
	private List<String> themeArray;
	private String title_img;
	private String distance;
	private String latitude;
	private int level;
	private String longitude;
	private String min_price;
	private int sales;
	private int score;
	/**
	 * A single string here, while ScenicEntity stores services as a List<String>, so the two
	 * classes need a conversion step to share values.
	 */
	private String services;

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public List<String> getThemeArray() { return themeArray; }
	public void setThemeArray(List<String> themeArray) { this.themeArray = themeArray; }
	public String getTitle_img() { return title_img; }
	public void setTitle_img(String title_img) { this.title_img = title_img; }
	public void setDistance(String distance) { this.distance = distance; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public void setLevel(int level) { this.level = level; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
	public void setMin_price(String min_price) { this.min_price = min_price; }
	public void setSales(int sales) { this.sales = sales; }
	public void setScore(int score) { this.score = score; }
	public void setServices(String services) { this.services = services; }
}
