/*
 * Serializable record of one store good with twenty-seven fields: twenty-five strings and two
 * ArrayLists of strings. The fifteen fields declared through yy_phone have getters and setters,
 * and the twelve after them are only set. Every field starts null and is stored exactly as given,
 * so the caller must parse any numeric-looking value.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreGoodEntity implements Serializable {
	private String address;
	private String content;
	private String delivery;
	private String goods_introduce;
	private String goods_remark;
	private String id;
	/**
	 * Declared as ArrayList, matching SceneryEntity.imgListStr, so a list from one can be passed
	 * straight to the other's setter. The getter returns the stored list itself.
	 */
	private ArrayList<String> imgListStr;
	/**
	 * latitude and longitude are separate strings with no range check, so parse both before any
	 * distance calculation.
	 */
	private String latitude;
	private String longitude;
	private String merchant_name;
	/**
	 * Text, so when comparing it with original_price or prices from other entities, parse first:
	 * "100.00" sorts before "99.00" as strings.
	 */
	private String min_price;
	private String name;
	/**
	 * Also an ArrayList held by reference, so callers that edit the returned list change this
	 * entity. A null list is kept as null rather than replaced with an empty one.
	 */
	private ArrayList<String> specList;
	private String title_img;
	private String yy_phone;
	/**
	 * A string here but an int in SceneryEntity, so moving a count between them needs
	 * Integer.parseInt or String.valueOf.
	 */
	private String comment_count;
	private String goods_type_name;
	private String img_id;
	private String merchant_id;
	private String orders;
	private String original_price;
	private String pay_type;
	/**
	 * sales and score are text here, while ScenicEntity and RouteListEntity store them as ints.
	 */
	private String sales;
	private String score;
	private String serviceId;
	private String serviceName;
	private String type;

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getDelivery() { return delivery; }
	public void setDelivery(String delivery) { this.delivery = delivery; }
	public String getGoods_introduce() { return goods_introduce; }
	public void setGoods_introduce(String goods_introduce) { this.goods_introduce = goods_introduce; }
	public String getGoods_remark() { return goods_remark; }
	public void setGoods_remark(String goods_remark) { this.goods_remark = goods_remark; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public ArrayList<String> getImgListStr() { return imgListStr; }
	public void setImgListStr(ArrayList<String> imgListStr) { this.imgListStr = imgListStr; }
	public String getLatitude() { return latitude; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public String getLongitude() { return longitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
	public String getMerchant_name() { return merchant_name; }
	public void setMerchant_name(String merchant_name) { this.merchant_name = merchant_name; }
	public String getMin_price() { return min_price; }
	public void setMin_price(String min_price) { this.min_price = min_price; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public ArrayList<String> getSpecList() { return specList; }
	public void setSpecList(ArrayList<String> specList) { this.specList = specList; }
	public String getTitle_img() { return title_img; }
	public void setTitle_img(String title_img) { this.title_img = title_img; }
	public String getYy_phone() { return yy_phone; }
	public void setYy_phone(String yy_phone) { this.yy_phone = yy_phone; }
	public void setComment_count(String comment_count) { this.comment_count = comment_count; }
	public void setGoods_type_name(String goods_type_name) { this.goods_type_name = goods_type_name; }
	public void setImg_id(String img_id) { this.img_id = img_id; }
	public void setMerchant_id(String merchant_id) { this.merchant_id = merchant_id; }
	public void setOrders(String orders) { this.orders = orders; }
	public void setOriginal_price(String original_price) { this.original_price = original_price; }
	public void setPay_type(String pay_type) { this.pay_type = pay_type; }
	public void setSales(String sales) { this.sales = sales; }
	public void setScore(String score) { this.score = score; }
	public void setServiceId(String serviceId) { this.serviceId = serviceId; }
	public void setServiceName(String serviceName) { this.serviceName = serviceName; }
	public void setType(String type) { this.type = type; }
}
