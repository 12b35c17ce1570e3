/*
 * Serializable bag of search and filter conditions: location (province, city, area, coordinates),
 * price range, sort type, star, theme, facilities, feature and related values, plus a list of
 * LabelEntity labels. Every accessor only stores or returns the reference, so callers fill the
 * fields they need and leave the rest null.
 */
package com.alnolin.travel.utils;

import com.alnolin.travel.entity.LabelEntity;

import java.io.Serializable;
import java.util.List;

public class ConditionEntity implements Serializable {
	private String area;
	private String city;
	private String code;
	private String day;
	private String facilities;
	private String feature;
	private String feedbacktype;
	/**
	 * isDefault is text, so tests on it compare strings rather than booleans.
	 */
	private String isDefault;
	/**
	 * Null until set. Serializing a non-null list succeeds only if the list and its LabelEntity
	 * elements are serializable; otherwise writing the object throws NotSerializableException.
	 */
	private List<LabelEntity> labelList;
	/**
	 * The coordinates are strings; parse them, for example with Double.parseDouble, before any
	 * distance or map calculation, and handle null when they are unset.
	 */
	private String latitude;
	private String longitude;
	/**
	 * minPrice and maxPrice are independent strings; nothing here checks that the minimum does not
	 * exceed the maximum, so range logic belongs to the caller.
	 */
	private String maxPrice;
	private String minPrice;
	private String picture;
	private String price;
	private String province;
	private String result;
	/**
	 * sortType and star are also plain strings that pass through unchanged.
	 */
	private String sortType;
	private String star;
	private String theme;
	private String strArray;
	private String type;

	public String getArea() { return area; }
	public void setArea(String area) { this.area = area; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getDay() { return day; }
	public void setDay(String day) { this.day = day; }
	public String getFacilities() { return facilities; }
	public void setFacilities(String facilities) { this.facilities = facilities; }
	public String getFeature() { return feature; }
	public void setFeature(String feature) { this.feature = feature; }
	public String getFeedbacktype() { return feedbacktype; }
	public void setFeedbacktype(String feedbacktype) { this.feedbacktype = feedbacktype; }
	public String getIsDefault() { return isDefault; }
	public void setIsDefault(String isDefault) { this.isDefault = isDefault; }
	public List<LabelEntity> getLabelList() { return labelList; }
	public void setLabelList(List<LabelEntity> labelList) { this.labelList = labelList; }
	public String getLatitude() { return latitude; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public String getLongitude() { return longitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
	public String getMaxPrice() { return maxPrice; }
	public void setMaxPrice(String maxPrice) { this.maxPrice = maxPrice; }
	public String getMinPrice() { return minPrice; }
	public void setMinPrice(String minPrice) { this.minPrice = minPrice; }
	public String getPicture() { return picture; }
	public void setPicture(String picture) { this.picture = picture; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	public String getSortType() { return sortType; }
	public void setSortType(String sortType) { this.sortType = sortType; }
	public String getStar() { return star; }
	public void setStar(String star) { this.star = star; }
	public String getTheme() { return theme; }
	public void setTheme(String theme) { this.theme = theme; }
	public void setStrArray(String strArray) { this.strArray = strArray; }
	public void setType(String type) { this.type = type; }
}
