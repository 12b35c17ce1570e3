/*
 * Serializable record for one consult list item: id, name, title, title_img, type, jianjie,
 * min_price and a begin_time/end_time pair, plus nested GoodsListEntity rows and an
 * EventDetailEntity. The nested list and detail object are held by reference, so one instance can
 * carry an item together with its goods and detail.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class ConsultListEntity implements Serializable {
	private String begin_time;
	/**
	 * Held as the list passed in; getDataList returns the same reference, so callers that edit it
	 * edit this entity.
	 */
	private List<GoodsListEntity> dataList;
	private EventDetailEntity detailEntity;
	/**
	 * begin_time and end_time are plain strings; no ordering between them is checked.
	 */
	private String end_time;
	private String id;
	private String jianjie;
	/**
	 * min_price is a String, so comparing it with GoodsListEntity prices needs parsing first.
	 */
	private String min_price;
	private String name;
	private String title;
	private String title_img;
	private String type;
	/**
	 * hit_num and push_time are set-only and reach readers only through serialization.
	 */
	private String hit_num;
	private String push_time;

	public String getBegin_time() { return begin_time; }
	public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
	public List<GoodsListEntity> getDataList() { return dataList; }
	public void setDataList(List<GoodsListEntity> dataList) { this.dataList = dataList; }
	public EventDetailEntity getDetailEntity() { return detailEntity; }
	public void setDetailEntity(EventDetailEntity detailEntity) { this.detailEntity = detailEntity; }
	public String getEnd_time() { return end_time; }
	public void setEnd_time(String end_time) { this.end_time = end_time; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getJianjie() { return jianjie; }
	public void setJianjie(String jianjie) { this.jianjie = jianjie; }
	public String getMin_price() { return min_price; }
	public void setMin_price(String min_price) { this.min_price = min_price; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTitle_img() { return title_img; }
	public void setTitle_img(String title_img) { this.title_img = title_img; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public void setHit_num(String hit_num) { this.hit_num = hit_num; }
	public void setPush_time(String push_time) { this.push_time = push_time; }
}
