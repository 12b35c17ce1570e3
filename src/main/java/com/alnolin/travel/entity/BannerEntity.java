/*
 * Serializable holder for one banner image path, used as the element type of ConsultEntity's
 * bannerList.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class BannerEntity implements Serializable {
	private String bannerPath;

	public String getBannerPath() { return bannerPath; }
	public void setBannerPath(String bannerPath) { this.bannerPath = bannerPath; }
}
