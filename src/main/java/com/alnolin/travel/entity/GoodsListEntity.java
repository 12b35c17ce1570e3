/*
 * Serializable goods row with id, name, goods_introduce, price and original_price as strings and
 * remain as an int; ConsultListEntity keeps a list of these.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class GoodsListEntity implements Serializable {
	private String goods_introduce;
	private String id;
	private String name;
	private String original_price;
	private String price;
	/**
	 * remain is a primitive int, so an unset value reads 0, while the two prices stay null until
	 * set.
	 */
	private int remain;

	public String getGoods_introduce() { return goods_introduce; }
	public void setGoods_introduce(String goods_introduce) { this.goods_introduce = goods_introduce; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getOriginal_price() { return original_price; }
	public void setOriginal_price(String original_price) { this.original_price = original_price; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public int getRemain() { return remain; }
	public void setRemain(int remain) { this.remain = remain; }
}
