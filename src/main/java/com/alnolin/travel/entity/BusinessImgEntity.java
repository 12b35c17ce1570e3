/*
 * Serializable record of one image filePath linked to a hotelId. Only filePath has a getter;
 * addTime, hotelId and id are set-only and travel in the serialized form.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class BusinessImgEntity implements Serializable {
	private String filePath;
	private String addTime;
	private String hotelId;
	private String id;

	public String getFilePath() { return filePath; }
	public void setFilePath(String filePath) { this.filePath = filePath; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public void setHotelId(String hotelId) { this.hotelId = hotelId; }
	public void setId(String id) { this.id = id; }
}
