/*
 * Serializable record of one story: author name and head image path, title, cover picture path,
 * counters and travel details, all kept as strings, plus an ordered list of content pieces of the
 * inner Content type. The accessors only store and return references, so a list passed to
 * setContentList is shared with the caller rather than copied.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class TravleStoryEntity implements Serializable {
	private String addTime;
	private String content;
	/**
	 * Null until setContentList is called; the pieces keep the order of the list that was passed
	 * in.
	 */
	private List<Content> contentList;
	private String headpath;
	private String id;
	private String love;
	private String message;
	private String name;
	private String personConsume;
	private String picpath;
	private String title;
	/**
	 * travelDays and travelTime are strings, so any date or number arithmetic on them must parse
	 * them first.
	 */
	private String travelDays;
	private String travelTime;

	public String getAddTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public List<Content> getContentList() { return contentList; }
	public void setContentList(List<Content> contentList) { this.contentList = contentList; }
	public String getHeadpath() { return headpath; }
	public void setHeadpath(String headpath) { this.headpath = headpath; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getLove() { return love; }
	public void setLove(String love) { this.love = love; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPersonConsume() { return personConsume; }
	public void setPersonConsume(String personConsume) { this.personConsume = personConsume; }
	public String getPicpath() { return picpath; }
	public void setPicpath(String picpath) { this.picpath = picpath; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTravelDays() { return travelDays; }
	public void setTravelDays(String travelDays) { this.travelDays = travelDays; }
	public String getTravelTime() { return travelTime; }
	public void setTravelTime(String travelTime) { this.travelTime = travelTime; }

	/**
	 * Non-static inner class: each Content holds a hidden reference to the TravleStoryEntity that
	 * created it. It can therefore only be instantiated through an outer instance, and serializing
	 * a Content also serializes that enclosing story.
	 */
	public class Content implements Serializable {
		private String contentType;
		private String editContent;

		public String getContentType() { return contentType; }
		public void setContentType(String contentType) { this.contentType = contentType; }
		public String getEditContent() { return editContent; }
		public void setEditContent(String editContent) { this.editContent = editContent; }
	}
}
