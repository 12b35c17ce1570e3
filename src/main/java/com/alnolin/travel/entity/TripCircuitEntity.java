/*
 * Serializable description of one trip product: identifiers, name, introduction text, title image
 * path, price fields, sales and score counts, and string lists for themes, types and styles. Apart
 * from sales and score, the prices and counts are strings, so numeric comparison or sorting needs
 * parsing first.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class TripCircuitEntity implements Serializable {
	private String goodsId;
	private String goods_introduce;
	private String id;
	private String name;
	private String orders;
	private String original_price;
	private String people_num;
	/**
	 * price and original_price are both strings; any discount calculation must parse each one and
	 * handle null or non-numeric text itself.
	 */
	private String price;
	/**
	 * sales and score are int, so they default to 0, not null, when they are never set.
	 */
	private int sales;
	private int score;
	/**
	 * The list fields hold the reference given to their setter, not a copy, and stay null until
	 * set.
	 */
	private List<String> themesArray;
	private String title_img;
	private List<String> typeArray;
	private String days;
	private String pay_type;
	private List<String> styleArray;

	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getGoods_introduce() { return goods_introduce; }
	public void setGoods_introduce(String goods_introduce) { this.goods_introduce = goods_introduce; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getOrders() { return orders; }
	public void setOrders(String orders) { this.orders = orders; }
	public String getOriginal_price() { return original_price; }
	public void setOriginal_price(String original_price) { this.original_price = original_price; }
	public String getPeople_num() { return people_num; }
	public void setPeople_num(String people_num) { this.people_num = people_num; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public int getSales() { return sales; }
	public void setSales(int sales) { this.sales = sales; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
	public List<String> getThemesArray() { return themesArray; }
	public void setThemesArray(List<String> themesArray) { this.themesArray = themesArray; }
	public String getTitle_img() { return title_img; }
	public void setTitle_img(String title_img) { this.title_img = title_img; }
	public List<String> getTypeArray() { return typeArray; }
	public void setTypeArray(List<String> typeArray) { this.typeArray = typeArray; }
	public void setDays(String days) { this.days = days; }
	public void setPay_type(String pay_type) { this.pay_type = pay_type; }
	public void setStyleArray(List<String> styleArray) { this.styleArray = styleArray; }
}
