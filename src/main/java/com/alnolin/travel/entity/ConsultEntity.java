/*
 * Serializable container pairing a list of BannerEntity images with a list of ConsultListEntity
 * items. Both getters hand back the stored list references, and both lists are null until set.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class ConsultEntity implements Serializable {
	private List<BannerEntity> bannerList;
	private List<ConsultListEntity> consultList;

	public List<BannerEntity> getBannerList() { return bannerList; }
	public void setBannerList(List<BannerEntity> bannerList) { this.bannerList = bannerList; }
	public List<ConsultListEntity> getConsultList() { return consultList; }
	public void setConsultList(List<ConsultListEntity> consultList) { this.consultList = consultList; }
}
