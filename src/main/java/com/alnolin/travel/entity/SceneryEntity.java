/*
 * Serializable record of one scenery listing with thirty-nine fields: thirty-seven strings, an int
 * comment_count and an ArrayList of strings. The twenty-two fields declared through title_img have
 * getters and setters; the seventeen after them are only set. Values are stored exactly as passed,
 * with no parsing or validation. Every field except comment_count starts null, and comment_count
 * starts at 0.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SceneryEntity implements Serializable {
	private String address;
	/**
	 * An int here, while StoreGoodEntity and RouteDetailEntity keep comment_count as a string, so
	 * copying between them needs Integer.parseInt or String.valueOf.
	 */
	private int comment_count;
	private String content;
	/**
	 * Text, not a number, so sorting listings by distance needs parsing: as strings "12" sorts
	 * before "9".
	 */
	private String distance;
	private String id;
	/**
	 * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances. The
	 * getter returns the stored list itself, not a copy.
	 */
	private ArrayList<String> imgListStr;
	private String introduce;
	private String keyword;
	/**
	 * latitude and longitude are separate strings. Parse both, for example
	 * Double.parseDouble("30.5"), before any distance math, and expect an exception on null or
	 * empty text.
	 */
	private String latitude;
	private String level;
	private String longitude;
	private String min_price;
	private String name;
	/**
	 * Opening times are held as text, so comparing them with compareTo works only when both use
	 * one fixed-width format.
	 */
	private String openETime;
	private String openSTime;
	private String phone;
	private String reserveNotice;
	/**
	 * A string here, while ScenicEntity and ScenicListEntity hold score as an int, so converting
	 * between them needs parsing.
	 */
	private String score;
	private String serverId;
	private String serverName;
	/**
	 * titleImg and title_img are two distinct fields with their own accessors. Setting one leaves
	 * the other unchanged, so a reader must know which one was filled.
	 */
	private String titleImg;
	private String title_img;
	private String area;
	private String city;
	private String imgId;
	private String isPublish;
	/**
	 * Set independently of min_price. Both are text and compare correctly only after parsing,
	 * since "100" sorts before "99" as strings.
	 */
	private String maxPrice;
	private String orders;
	private String ownerId;
	private String path;
	private String province;
	private String realSource;
	private String recommend;
	/**
	 * Text here, whereas ScenicEntity and ScenicListEntity store sales as an int.
	 */
	private String sales;
	private String services;
	private String sort;
	/**
	 * A single string, whereas ScenicEntity keeps themes as a List<String>, so moving values
	 * between them needs a conversion step.
	 */
	private String themes;
	private String type;
	private String userId;

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public int getComment_count() { return comment_count; }
	public void setComment_count(int comment_count) { this.comment_count = comment_count; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getDistance() { return distance; }
	public void setDistance(String distance) { this.distance = distance; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public ArrayList<String> getImgListStr() { return imgListStr; }
	public void setImgListStr(ArrayList<String> imgListStr) { this.imgListStr = imgListStr; }
	public String getIntroduce() { return introduce; }
	public void setIntroduce(String introduce) { this.introduce = introduce; }
	public String getKeyword() { return keyword; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public String getLatitude() { return latitude; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public String getLevel() { return level; }
	public void setLevel(String level) { this.level = level; }
	public String getLongitude() { return longitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
	public String getMin_price() { return min_price; }
	public void setMin_price(String min_price) { this.min_price = min_price; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getOpenETime() { return openETime; }
	public void setOpenETime(String openETime) { this.openETime = openETime; }
	public String getOpenSTime() { return openSTime; }
	public void setOpenSTime(String openSTime) { this.openSTime = openSTime; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getReserveNotice() { return reserveNotice; }
	public void setReserveNotice(String reserveNotice) { this.reserveNotice = reserveNotice; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getTitleImg() { return titleImg; }
	public void setTitleImg(String titleImg) { this.titleImg = titleImg; }
	public String getTitle_img() { return title_img; }
	public void setTitle_img(String title_img) { this.title_img = title_img; }
	public void setArea(String area) { this.area = area; }
	public void setCity(String city) { this.city = city; }
	public void setImgId(String imgId) { this.imgId = imgId; }
	public void setIsPublish(String isPublish) { this.isPublish = isPublish; }
	public void setMaxPrice(String maxPrice) { this.maxPrice = maxPrice; }
	public void setOrders(String orders) { this.orders = orders; }
	public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
	public void setPath(String path) { this.path = path; }
	public void setProvince(String province) { this.province = province; }
	public void setRealSource(String realSource) { this.realSource = realSource; }
	public void setRecommend(String recommend) { this.recommend = recommend; }
	public void setSales(String sales) { this.sales = sales; }
	public void setServices(String services) { this.services = services; }
	public void setSort(String sort) { this.sort = sort; }
	public void setThemes(String themes) { this.themes = themes; }
	public void setType(String type) { this.type = type; }
	public void setUserId(String userId) { this.userId = userId; }
}
