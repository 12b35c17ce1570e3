/*
 * Serializable record of a single comment: its text, pics, tags, title, time and integer score,
 * plus the id, info_id, merchant_id and order_id it is linked to.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class CommentEntity implements Serializable {
	private String content;
	private String pics;
	/**
	 * replyContent has a getter but no setter or constructor, so it stays null unless filled by
	 * deserialization or reflection.
	 */
	private String replyContent;
	/**
	 * Primitive int, so an unset score reads 0.
	 */
	private int score;
	private String tags;
	private String time;
	private String title;
	private String id;
	private String info_id;
	private String merchant_id;
	private String order_id;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getPics() { return pics; }
	public void setPics(String pics) { this.pics = pics; }
	public String getReplyContent() { return replyContent; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
	public String getTags() { return tags; }
	public void setTags(String tags) { this.tags = tags; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	/**
	 * The four linking ids have setters only and leave an instance only through serialization.
	 */
	public void setId(String id) { this.id = id; }
	public void setInfo_id(String info_id) { this.info_id = info_id; }
	public void setMerchant_id(String merchant_id) { this.merchant_id = merchant_id; }
	public void setOrder_id(String order_id) { this.order_id = order_id; }
}
