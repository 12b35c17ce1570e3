/*
 * Serializable record with every field of GuideDetailEntity plus popularity and isPublish. Only
 * id, officialIntro, popularity, recommendationIndex, title and titleImgUrl have getters; the
 * remaining ten fields are set-only and leave an instance only through serialization.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class NovelEntity implements Serializable {
	private String id;
	private String officialIntro;
	/**
	 * popularity is a String, so ranking by it needs numeric parsing first: compared as strings,
	 * "9" sorts after "10".
	 */
	private String popularity;
	private String recommendationIndex;
	private String title;
	private String titleImgUrl;
	private String budget;
	private String content;
	private String distanceTime;
	/**
	 * isPublish is a free-form String; this class enforces no set of values.
	 */
	private String isPublish;
	private String notice;
	private String recommendationReason;
	private String recommendationSeason;
	private String tipsSubject;
	private String traffic;
	private String updateTime;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getOfficialIntro() { return officialIntro; }
	public void setOfficialIntro(String officialIntro) { this.officialIntro = officialIntro; }
	public String getPopularity() { return popularity; }
	public void setPopularity(String popularity) { this.popularity = popularity; }
	public String getRecommendationIndex() { return recommendationIndex; }
	public void setRecommendationIndex(String recommendationIndex) { this.recommendationIndex = recommendationIndex; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTitleImgUrl() { return titleImgUrl; }
	public void setTitleImgUrl(String titleImgUrl) { this.titleImgUrl = titleImgUrl; }
	public void setBudget(String budget) { this.budget = budget; }
	public void setContent(String content) { this.content = content; }
	public void setDistanceTime(String distanceTime) { this.distanceTime = distanceTime; }
	public void setIsPublish(String isPublish) { this.isPublish = isPublish; }
	public void setNotice(String notice) { this.notice = notice; }
	public void setRecommendationReason(String recommendationReason) { this.recommendationReason = recommendationReason; }
	public void setRecommendationSeason(String recommendationSeason) { this.recommendationSeason = recommendationSeason; }
	public void setTipsSubject(String tipsSubject) { this.tipsSubject = tipsSubject; }
	public void setTraffic(String traffic) { this.traffic = traffic; }
	public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
}
