/*
 * Serializable record of author, publish date and title with getters only; each reads null until
 * it is populated by other means.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class YananSongEntity implements Serializable {
	private String author;
	private String publishdate;
	private String title;

	public String getAuthor() { return author; }
	public String getPublishdate() { return publishdate; }
	public String getTitle() { return title; }
}
