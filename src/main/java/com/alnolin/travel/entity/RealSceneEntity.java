/*
 * Serializable record of four independent string fields, each read and written through its own
 * getter and setter. Nothing checks the values, so any string, including null, is stored exactly
 * as given.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class RealSceneEntity implements Serializable {
	private String ftitle;
	private String thumb_url;
	private String title;
	private String url;

	public String getFtitle() { return ftitle; }
	public void setFtitle(String ftitle) { this.ftitle = ftitle; }
	public String getThumb_url() { return thumb_url; }
	public void setThumb_url(String thumb_url) { this.thumb_url = thumb_url; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
