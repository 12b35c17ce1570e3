/*
 * Serializable listing entry with identifiers (brandid, modelid, typeid), name, pricing, stock and
 * display fields. The int fields (remain, zws, buy_max, goods_num, score, sort) default to 0 when
 * never set, while every other field is a string that defaults to null.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class UseCarListEntity implements Serializable {
	private String brandid;
	private String id;
	private String modelid;
	private String name;
	/**
	 * original_price is text; parse it before comparing or calculating with it.
	 */
	private String original_price;
	/**
	 * remain is an int, so an unset value reads as 0 and cannot be told apart from a stored 0.
	 */
	private int remain;
	private String title_img;
	private int zws;
	private int buy_max;
	private String content;
	private int goods_num;
	private String goods_remark;
	/**
	 * is_publish is a string, so checks against it must compare text rather than test a boolean.
	 */
	private String is_publish;
	private String keyword;
	private String orders;
	/**
	 * sales is a String here, whereas TripCircuitEntity stores sales as an int, so code moving
	 * values between the two needs a conversion.
	 */
	private String sales;
	private int score;
	private String services;
	private int sort;
	private String themes;
	private String typeid;
	private String yy_phone;

	public String getBrandid() { return brandid; }
	public void setBrandid(String brandid) { this.brandid = brandid; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getModelid() { return modelid; }
	public void setModelid(String modelid) { this.modelid = modelid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getOriginal_price() { return original_price; }
	public void setOriginal_price(String original_price) { this.original_price = original_price; }
	public int getRemain() { return remain; }
	public void setRemain(int remain) { this.remain = remain; }
	public String getTitle_img() { return title_img; }
	public void setTitle_img(String title_img) { this.title_img = title_img; }
	public int getZws() { return zws; }
	public void setZws(int zws) { this.zws = zws; }
	public void setBuy_max(int buy_max) { this.buy_max = buy_max; }
	public void setContent(String content) { this.content = content; }
	public void setGoods_num(int goods_num) { this.goods_num = goods_num; }
	public void setGoods_remark(String goods_remark) { this.goods_remark = goods_remark; }
	public void setIs_publish(String is_publish) { this.is_publish = is_publish; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public void setOrders(String orders) { this.orders = orders; }
	public void setSales(String sales) { this.sales = sales; }
	public void setScore(int score) { this.score = score; }
	public void setServices(String services) { this.services = services; }
	public void setSort(int sort) { this.sort = sort; }
	public void setThemes(String themes) { this.themes = themes; }
	public void setTypeid(String typeid) { this.typeid = typeid; }
	public void setYy_phone(String yy_phone) { this.yy_phone = yy_phone; }
}
