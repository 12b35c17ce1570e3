/*
 * Serializable record used as the element type of RouteDetailEntity.routeDaysList, with every
 * field held as a string. Most fields have getters and setters, while goods_type, gowhere and type
 * are only set. isChecked is the only field with a non-null starting value, so a freshly built
 * entry reads "0" there and null everywhere else.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class RouteDaysEntity implements Serializable {
	private String description;
	private String end_time;
	private String goods_introduce;
	private String goods_name;
	private String goods_price;
	private String goods_unit;
	private String gowheredetail;
	private String id;
	/**
	 * Defaults to "0", so "1".equals(getIsChecked()) is false for a new entry. Calling
	 * setIsChecked(null) replaces the default with null, which callers comparing text must then
	 * handle.
	 */
	private String isChecked = "0";
	/**
	 * Like is_showmap, this flag is kept as text. Compare it with equals rather than ==, since two
	 * equal strings need not be the same object.
	 */
	private String is_must;
	private String is_showmap;
	/**
	 * Start and end times are plain strings. Ordering them with String.compareTo matches time
	 * order only when both use one fixed-width format: "09:00" sorts before "10:30", but "9:00"
	 * sorts after it.
	 */
	private String start_time;
	private String the_day;
	private String title;
	private String goods_type;
	private String gowhere;
	private String type;

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getEnd_time() { return end_time; }
	public void setEnd_time(String end_time) { this.end_time = end_time; }
	public String getGoods_introduce() { return goods_introduce; }
	public void setGoods_introduce(String goods_introduce) { this.goods_introduce = goods_introduce; }
	public String getGoods_name() { return goods_name; }
	public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
	public String getGoods_price() { return goods_price; }
	public void setGoods_price(String goods_price) { this.goods_price = goods_price; }
	public String getGoods_unit() { return goods_unit; }
	public void setGoods_unit(String goods_unit) { this.goods_unit = goods_unit; }
	public String getGowheredetail() { return gowheredetail; }
	public void setGowheredetail(String gowheredetail) { this.gowheredetail = gowheredetail; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getIsChecked() { return isChecked; }
	public void setIsChecked(String isChecked) { this.isChecked = isChecked; }
	public String getIs_must() { return is_must; }
	public void setIs_must(String is_must) { this.is_must = is_must; }
	public String getIs_showmap() { return is_showmap; }
	public void setIs_showmap(String is_showmap) { this.is_showmap = is_showmap; }
	public String getStart_time() { return start_time; }
	public void setStart_time(String start_time) { this.start_time = start_time; }
	public String getThe_day() { return the_day; }
	public void setThe_day(String the_day) { this.the_day = the_day; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setGoods_type(String goods_type) { this.goods_type = goods_type; }
	public void setGowhere(String gowhere) { this.gowhere = gowhere; }
	public void setType(String type) { this.type = type; }
}
