/*
 * Serializable row for one entry in a comment list, holding the commenter's name, phone and
 * electronic_photo alongside the content, pics, time, score and tags.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class CommentListEntity implements Serializable {
	private String content;
	private String electronic_photo;
	private String id;
	private String name;
	private String phone;
	/**
	 * pics is one String, whereas tags is a List<String>; this class does no splitting or joining
	 * of either.
	 */
	private String pics;
	private int score;
	private List<String> tags;
	private String time;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getElectronic_photo() { return electronic_photo; }
	public void setElectronic_photo(String electronic_photo) { this.electronic_photo = electronic_photo; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getPics() { return pics; }
	public void setPics(String pics) { this.pics = pics; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
	/**
	 * getTags returns the stored list itself, not a copy, so caller edits change this entity.
	 */
	public List<String> getTags() { return tags; }
	public void setTags(List<String> tags) { this.tags = tags; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
