/*
 * Serializable record of one scenic spot with eight strings, three ints and two string lists. Only
 * id, min_price, name and title_img can be read back through getters. Strings and lists start null
 * and the ints start at 0.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class ScenicEntity implements Serializable {
	private String id;
	private String address;
	private String distance;
	private String latitude;
	/**
	 * An int here but a string in SceneryEntity, so copying a level across needs Integer.parseInt
	 * or String.valueOf.
	 */
	private int level;
	private String longitude;
	private String min_price;
	private String name;
	private int sales;
	private int score;
	private List<String> services;
	private List<String> themes;
	private String title_img;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setAddress(String address) { this.address = address; }
	public void setDistance(String distance) { this.distance = distance; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public void setLevel(int level) { this.level = level; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
	public String getMin_price() { return min_price; }
	public void setMin_price(String min_price) { this.min_price = min_price; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setSales(int sales) { this.sales = sales; }
	public void setScore(int score) { this.score = score; }
	public void setServices(List<String> services) { this.services = services; }
	public void setThemes(List<String> themes) { this.themes = themes; }
	public String getTitle_img() { return title_img; }
	public void setTitle_img(String title_img) { this.title_img = title_img; }
}
