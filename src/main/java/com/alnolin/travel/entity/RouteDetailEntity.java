/*
 * Serializable aggregate holding one route's full detail. It has scalar strings, an int score,
 * four lists of related entities, a single GuideEntity, and four String-to-String maps in two
 * pairs: priceMap with priceMapRemain, and childpriceMap with childpriceMapRemain. Getters and
 * setters pass the same collection objects back and forth without copying them, so a caller that
 * changes a returned list or map changes this entity. ImageEntity is the element type of imgList,
 * and the fields declared from childpriceMapRemain onward are only set.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RouteDetailEntity implements Serializable {
	private List<AttachEntity> attachList;
	/**
	 * Paired by name with childpriceMapRemain, but the two are separate objects. Nothing here
	 * keeps their keys in step, so code that looks up one map by a key from the other must handle
	 * null.
	 */
	private Map<String, String> childpriceMap;
	/**
	 * Held as text even though it looks numeric. Parsing a null or empty value throws, so check it
	 * before converting.
	 */
	private String comment_count;
	private String content;
	private String days;
	private String excluded;
	private String general;
	private List<GoodEntity> goodsList;
	private String goods_id;
	/**
	 * A single GuideEntity, not a list, and null until set. Serializing this entity also writes
	 * it, so its runtime class must be serializable or writeObject throws
	 * NotSerializableException.
	 */
	private GuideEntity guideEntity;
	private List<ImageEntity> imgList;
	private String included;
	private String name;
	/**
	 * Like every collection here, this map is stored and returned by reference. Serializing the
	 * entity requires the map implementation itself to be serializable.
	 */
	private Map<String, String> priceMap;
	private Map<String, String> priceMapRemain;
	private String reference;
	/**
	 * Each element is a RouteDaysEntity whose own isChecked flag starts at "0".
	 */
	private List<RouteDaysEntity> routeDaysList;
	/**
	 * An int, so it reads 0 until set rather than null, and unlike the text fields it needs no
	 * parsing.
	 */
	private int score;
	private String serviceId;
	private String start_place;
	private Map<String, String> childpriceMapRemain;
	private String children_price;
	private String custom_price;
	private String id;
	private String img_id;
	private String introduce;
	private String merchant_id;
	private String optime;
	private String people_num;
	private String serviceName;
	private String style;
	private String type;

	public List<AttachEntity> getAttachList() { return attachList; }
	public void setAttachList(List<AttachEntity> attachList) { this.attachList = attachList; }
	public Map<String, String> getChildpriceMap() { return childpriceMap; }
	public void setChildpriceMap(Map<String, String> childpriceMap) { this.childpriceMap = childpriceMap; }
	public String getComment_count() { return comment_count; }
	public void setComment_count(String comment_count) { this.comment_count = comment_count; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getDays() { return days; }
	public void setDays(String days) { this.days = days; }
	public String getExcluded() { return excluded; }
	public void setExcluded(String excluded) { this.excluded = excluded; }
	public String getGeneral() { return general; }
	public void setGeneral(String general) { this.general = general; }
	public List<GoodEntity> getGoodsList() { return goodsList; }
	public void setGoodsList(List<GoodEntity> goodsList) { this.goodsList = goodsList; }
	public String getGoods_id() { return goods_id; }
	public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
	public GuideEntity getGuideEntity() { return guideEntity; }
	public void setGuideEntity(GuideEntity guideEntity) { this.guideEntity = guideEntity; }
	public List<ImageEntity> getImgList() { return imgList; }
	public void setImgList(List<ImageEntity> imgList) { this.imgList = imgList; }
	public String getIncluded() { return included; }
	public void setIncluded(String included) { this.included = included; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Map<String, String> getPriceMap() { return priceMap; }
	public void setPriceMap(Map<String, String> priceMap) { this.priceMap = priceMap; }
	public Map<String, String> getPriceMapRemain() { return priceMapRemain; }
	public void setPriceMapRemain(Map<String, String> priceMapRemain) { this.priceMapRemain = priceMapRemain; }
	public String getReference() { return reference; }
	public void setReference(String reference) { this.reference = reference; }
	public List<RouteDaysEntity> getRouteDaysList() { return routeDaysList; }
	public void setRouteDaysList(List<RouteDaysEntity> routeDaysList) { this.routeDaysList = routeDaysList; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
	public String getServiceId() { return serviceId; }
	public void setServiceId(String serviceId) { this.serviceId = serviceId; }
	public String getStart_place() { return start_place; }
	public void setStart_place(String start_place) { this.start_place = start_place; }
	public void setChildpriceMapRemain(Map<String, String> childpriceMapRemain) { this.childpriceMapRemain = childpriceMapRemain; }
	public void setChildren_price(String children_price) { this.children_price = children_price; }
	public void setCustom_price(String custom_price) { this.custom_price = custom_price; }
	public void setId(String id) { this.id = id; }
	public void setImg_id(String img_id) { this.img_id = img_id; }
	public void setIntroduce(String introduce) { this.introduce = introduce; }
	public void setMerchant_id(String merchant_id) { this.merchant_id = merchant_id; }
	public void setOptime(String optime) { this.optime = optime; }
	public void setPeople_num(String people_num) { this.people_num = people_num; }
	public void setServiceName(String serviceName) { this.serviceName = serviceName; }
	public void setStyle(String style) { this.style = style; }
	public void setType(String type) { this.type = type; }

	/**
	 * A non-static inner class, so each instance is created as outer.new ImageEntity() and keeps a
	 * reference to that RouteDetailEntity. Serializing an ImageEntity also writes its enclosing
	 * entity. Only path has a getter.
	 */
	public class ImageEntity implements Serializable {
		private String path;
		private String id;
		private String optime;
		private String ownerId;
		private String type;

		public String getPath() { return path; }
		public void setPath(String path) { this.path = path; }
		public void setId(String id) { this.id = id; }
		public void setOptime(String optime) { this.optime = optime; }
		public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
		public void setType(String type) { this.type = type; }
	}
}
