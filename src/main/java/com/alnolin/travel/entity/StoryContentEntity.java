/*
 * Pairs one Bitmap with one String, so a single object can carry a picture and its accompanying
 * text together; both stay null until set.
 */
package com.alnolin.travel.entity;

import android.graphics.Bitmap;

public class StoryContentEntity {
	private Bitmap picContent;
	private String textContent;

	public Bitmap getPicContent() { return picContent; }
	public void setPicContent(Bitmap picContent) { this.picContent = picContent; }
	public String getTextContent() { return textContent; }
	public void setTextContent(String textContent) { this.textContent = textContent; }
}
