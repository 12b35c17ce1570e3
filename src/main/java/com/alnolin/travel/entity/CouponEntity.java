/*
 * Serializable description of a coupon with its id, name, title, fanwei, menkan, mianzhi,
 * start_time and end_time, plus further set-only fields. Every value, counts and times included,
 * is a String, and no method checks or converts any of them.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class CouponEntity implements Serializable {
	/**
	 * end_time and start_time are unparsed strings; the class never compares them.
	 */
	private String end_time;
	private String fanwei;
	private String id;
	private String menkan;
	private String mianzhi;
	private String name;
	private String start_time;
	private String title;
	/**
	 * count, coupon_id, merchant_id, remark, type and xianling have setters but no getters; their
	 * values still go out with default serialization.
	 */
	private String count;
	private String coupon_id;
	private String merchant_id;
	private String remark;
	private String type;
	private String xianling;

	public String getEnd_time() { return end_time; }
	public void setEnd_time(String end_time) { this.end_time = end_time; }
	public String getFanwei() { return fanwei; }
	public void setFanwei(String fanwei) { this.fanwei = fanwei; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getMenkan() { return menkan; }
	public void setMenkan(String menkan) { this.menkan = menkan; }
	public String getMianzhi() { return mianzhi; }
	public void setMianzhi(String mianzhi) { this.mianzhi = mianzhi; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getStart_time() { return start_time; }
	public void setStart_time(String start_time) { this.start_time = start_time; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setCount(String count) { this.count = count; }
	public void setCoupon_id(String coupon_id) { this.coupon_id = coupon_id; }
	public void setMerchant_id(String merchant_id) { this.merchant_id = merchant_id; }
	public void setRemark(String remark) { this.remark = remark; }
	public void setType(String type) { this.type = type; }
	public void setXianling(String xianling) { this.xianling = xianling; }
}
