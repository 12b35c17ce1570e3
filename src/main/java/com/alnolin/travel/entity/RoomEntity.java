/*
 * Serializable record of one room listing with fifteen fields: fourteen strings and one
 * String-to-String map. Nine fields have getters and setters; the six declared after titleImg are
 * only set. Every field starts null, and setters store values without checking them.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.Map;

public class RoomEntity implements Serializable {
	private String description;
	private String id;
	/**
	 * A string, not a boolean, so callers compare its text, and it reads null rather than false
	 * until set.
	 */
	private String is_breakfast;
	private String name;
	private String original_price;
	private String pay_type;
	/**
	 * Stored by reference, and getPriceList returns that same map. For serialization to succeed,
	 * the map passed in must itself be serializable, such as a HashMap.
	 */
	private Map<String, String> priceList;
	/**
	 * Kept as text like the prices, so parse it before doing arithmetic; parsing throws on a null
	 * or empty value.
	 */
	private String remain;
	private String titleImg;
	private String bednum;
	private String buyMax;
	private String content;
	private String price;
	private String room_size;
	private String score;

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getIs_breakfast() { return is_breakfast; }
	public void setIs_breakfast(String is_breakfast) { this.is_breakfast = is_breakfast; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getOriginal_price() { return original_price; }
	public void setOriginal_price(String original_price) { this.original_price = original_price; }
	public String getPay_type() { return pay_type; }
	public void setPay_type(String pay_type) { this.pay_type = pay_type; }
	public Map<String, String> getPriceList() { return priceList; }
	public void setPriceList(Map<String, String> priceList) { this.priceList = priceList; }
	public String getRemain() { return remain; }
	public void setRemain(String remain) { this.remain = remain; }
	public String getTitleImg() { return titleImg; }
	public void setTitleImg(String titleImg) { this.titleImg = titleImg; }
	public void setBednum(String bednum) { this.bednum = bednum; }
	public void setBuyMax(String buyMax) { this.buyMax = buyMax; }
	public void setContent(String content) { this.content = content; }
	public void setPrice(String price) { this.price = price; }
	public void setRoom_size(String room_size) { this.room_size = room_size; }
	public void setScore(String score) { this.score = score; }
}
