/*
 * Serializable detail page for one guide entry: text sections such as content, notice,
 * officialIntro, traffic and budget, plus recommendation fields and a title image URL. Every field
 * is a String that is set and returned unchanged; the class does no formatting or parsing. id,
 * title and updateTime are set-only, so they leave an instance only through serialization.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class GuideDetailEntity implements Serializable {
	private String budget;
	private String content;
	private String distanceTime;
	private String notice;
	private String officialIntro;
	/**
	 * recommendationIndex is kept as a String, so numeric comparison or sorting needs parsing
	 * first.
	 */
	private String recommendationIndex;
	private String recommendationReason;
	private String recommendationSeason;
	private String tipsSubject;
	/**
	 * titleImgUrl is stored as given; no URL check is made here.
	 */
	private String titleImgUrl;
	private String traffic;
	private String id;
	private String title;
	/**
	 * updateTime is an unparsed string; comparing two such values as strings orders them by
	 * characters, not by time.
	 */
	private String updateTime;

	public String getBudget() { return budget; }
	public void setBudget(String budget) { this.budget = budget; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getDistanceTime() { return distanceTime; }
	public void setDistanceTime(String distanceTime) { this.distanceTime = distanceTime; }
	public String getNotice() { return notice; }
	public void setNotice(String notice) { this.notice = notice; }
	public String getOfficialIntro() { return officialIntro; }
	public void setOfficialIntro(String officialIntro) { this.officialIntro = officialIntro; }
	public String getRecommendationIndex() { return recommendationIndex; }
	public void setRecommendationIndex(String recommendationIndex) { this.recommendationIndex = recommendationIndex; }
	public String getRecommendationReason() { return recommendationReason; }
	public void setRecommendationReason(String recommendationReason) { this.recommendationReason = recommendationReason; }
	public String getRecommendationSeason() { return recommendationSeason; }
	public void setRecommendationSeason(String recommendationSeason) { this.recommendationSeason = recommendationSeason; }
	public String getTipsSubject() { return tipsSubject; }
	public void setTipsSubject(String tipsSubject) { this.tipsSubject = tipsSubject; }
	public String getTitleImgUrl() { return titleImgUrl; }
	public void setTitleImgUrl(String titleImgUrl) { this.titleImgUrl = titleImgUrl; }
	public String getTraffic() { return traffic; }
	public void setTraffic(String traffic) { this.traffic = traffic; }
	public void setId(String id) { this.id = id; }
	public void setTitle(String title) { this.title = title; }
	public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
}
