/*
 * Serializable line of an order: goods_name, type, unit price and amount as strings, and buy_num
 * as an int.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class OrderDetailListEntity implements Serializable {
	private String amount;
	/**
	 * buy_num defaults to 0. amount is stored separately rather than computed from price and
	 * buy_num, so updating one leaves the other as it was.
	 */
	private int buy_num;
	private String goods_name;
	private String price;
	private String type;
	/**
	 * goods_id has a setter only.
	 */
	private String goods_id;

	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public int getBuy_num() { return buy_num; }
	public void setBuy_num(int buy_num) { this.buy_num = buy_num; }
	public String getGoods_name() { return goods_name; }
	public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
}
