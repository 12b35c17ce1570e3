/*
 * Serializable record of one route entry with twelve strings, two ints and a list of theme
 * strings. The first eight declared fields have getters and setters, while days through type are
 * only set. String fields and the list start null; score and sales start at 0.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class RouteListEntity implements Serializable {
	/**
	 * goodsId and id are separate strings, and setting one never fills the other.
	 */
	private String goodsId;
	private String id;
	private String name;
	private String original_price;
	private String price;
	/**
	 * An int here, whereas price and original_price are strings: arithmetic on score works
	 * directly, but the prices must be parsed first.
	 */
	private int score;
	/**
	 * Stored and returned as the caller's own list. Both a null list and an empty one can be set,
	 * so check for null before iterating.
	 */
	private List<String> themeArray;
	private String title_img;
	private String days;
	private String goods_introduce;
	private String orders;
	private String pay_type;
	private String people_num;
	private int sales;
	private String type;

	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getOriginal_price() { return original_price; }
	public void setOriginal_price(String original_price) { this.original_price = original_price; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
	public List<String> getThemeArray() { return themeArray; }
	public void setThemeArray(List<String> themeArray) { this.themeArray = themeArray; }
	public String getTitle_img() { return title_img; }
	public void setTitle_img(String title_img) { this.title_img = title_img; }
	public void setDays(String days) { this.days = days; }
	public void setGoods_introduce(String goods_introduce) { this.goods_introduce = goods_introduce; }
	public void setOrders(String orders) { this.orders = orders; }
	public void setPay_type(String pay_type) { this.pay_type = pay_type; }
	public void setPeople_num(String people_num) { this.people_num = people_num; }
	public void setSales(int sales) { this.sales = sales; }
	public void setType(String type) { this.type = type; }
}
