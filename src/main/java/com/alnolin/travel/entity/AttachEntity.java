/*
 * Serializable record for one attach item, with its own id and name, the goodsId it is linked to,
 * and price, check, selection and quantity fields. Setters store values as given, and no method
 * derives one field from another.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class AttachEntity implements Serializable {
	private String attachGoodsName;
	private String attachprice;
	private String check;
	private String id;
	/**
	 * index is a primitive int, so it reads 0 until set.
	 */
	private int index;
	private String isCheck;
	/**
	 * Starts as the string "0" rather than null, so getIsSelect returns a non-null value on a
	 * fresh instance.
	 */
	private String isSelect = "0";
	/**
	 * Starts as the empty string, so getNum returns null only after a caller explicitly sets null.
	 */
	private String num = "";
	/**
	 * attachGoodsId, description, goodsId, optime and type have setters but no getters; their
	 * values leave an instance only through serialization.
	 */
	private String attachGoodsId;
	private String description;
	private String goodsId;
	private String optime;
	private String type;

	public String getAttachGoodsName() { return attachGoodsName; }
	public void setAttachGoodsName(String attachGoodsName) { this.attachGoodsName = attachGoodsName; }
	public String getAttachprice() { return attachprice; }
	public void setAttachprice(String attachprice) { this.attachprice = attachprice; }
	public String getCheck() { return check; }
	public void setCheck(String check) { this.check = check; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public int getIndex() { return index; }
	public void setIndex(int index) { this.index = index; }
	public String getIsCheck() { return isCheck; }
	public void setIsCheck(String isCheck) { this.isCheck = isCheck; }
	public String getIsSelect() { return isSelect; }
	public void setIsSelect(String isSelect) { this.isSelect = isSelect; }
	public String getNum() { return num; }
	public void setNum(String num) { this.num = num; }
	public void setAttachGoodsId(String attachGoodsId) { this.attachGoodsId = attachGoodsId; }
	public void setDescription(String description) { this.description = description; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public void setOptime(String optime) { this.optime = optime; }
	public void setType(String type) { this.type = type; }
}
