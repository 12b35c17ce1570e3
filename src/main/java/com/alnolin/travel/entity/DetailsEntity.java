/*
 * Serializable holder for content, showTime, source and title, all set-only: with no getters,
 * values leave an instance only through serialization.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class DetailsEntity implements Serializable {
	private String content;
	private String showTime;
	private String source;
	private String title;

	public void setContent(String content) { this.content = content; }
	public void setShowTime(String showTime) { this.showTime = showTime; }
	public void setSource(String source) { this.source = source; }
	public void setTitle(String title) { this.title = title; }
}
