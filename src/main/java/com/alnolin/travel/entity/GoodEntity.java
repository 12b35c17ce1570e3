/*
 * Serializable goods record combining descriptive fields (id, name, goods_introduce, title_img,
 * merType) with price data in string-keyed maps and caller-filled date and num fields. Maps are
 * stored and returned by reference, so whoever fills priceMap, priceMapRemain or childpriceMap
 * shares them with this entity.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.Map;

public class GoodEntity implements Serializable {
	/**
	 * date and num start as empty strings instead of null, so getDate and getNum return a non-null
	 * value on a fresh instance.
	 */
	private String date = "";
	private String goods_introduce;
	private String id;
	private String merType;
	private String name;
	private String num = "";
	/**
	 * All three maps are String to String; their keys and values are neither parsed nor checked
	 * here.
	 */
	private Map<String, String> priceMap;
	private Map<String, String> priceMapRemain;
	private String title_img;
	/**
	 * buy_max, childpriceMap, merchant and price are set-only, with no getters in this class.
	 */
	private String buy_max;
	private Map<String, String> childpriceMap;
	private String merchant;
	private String price;

	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getGoods_introduce() { return goods_introduce; }
	public void setGoods_introduce(String goods_introduce) { this.goods_introduce = goods_introduce; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getMerType() { return merType; }
	public void setMerType(String merType) { this.merType = merType; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getNum() { return num; }
	public void setNum(String num) { this.num = num; }
	public Map<String, String> getPriceMap() { return priceMap; }
	public void setPriceMap(Map<String, String> priceMap) { this.priceMap = priceMap; }
	public Map<String, String> getPriceMapRemain() { return priceMapRemain; }
	public void setPriceMapRemain(Map<String, String> priceMapRemain) { this.priceMapRemain = priceMapRemain; }
	public String getTitle_img() { return title_img; }
	public void setTitle_img(String title_img) { this.title_img = title_img; }
	public void setBuy_max(String buy_max) { this.buy_max = buy_max; }
	public void setChildpriceMap(Map<String, String> childpriceMap) { this.childpriceMap = childpriceMap; }
	public void setMerchant(String merchant) { this.merchant = merchant; }
	public void setPrice(String price) { this.price = price; }
}
