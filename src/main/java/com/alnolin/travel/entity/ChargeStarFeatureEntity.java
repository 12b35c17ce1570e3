/*
 * Holds three separate lists of the same CSFEntity type for charge, star and feature options. Only
 * the field they sit in tells them apart, so callers must use the matching getter and setter pair
 * for each kind of option.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class ChargeStarFeatureEntity implements Serializable
{
	private List<CSFEntity> chargeList = null;//价格筛选条件
	private List<CSFEntity> starList = null;//星级筛选条件
	private List<CSFEntity> featureList = null;//特色筛选条件

	public List<CSFEntity> getChargeList() {
		return chargeList;
	}
	public void setChargeList(List<CSFEntity> chargeList) {
		this.chargeList = chargeList;
	}
	public List<CSFEntity> getStarList() {
		return starList;
	}
	public void setStarList(List<CSFEntity> starList) {
		this.starList = starList;
	}
	public List<CSFEntity> getFeatureList() {
		return featureList;
	}
	public void setFeatureList(List<CSFEntity> featureList) {
		this.featureList = featureList;
	}



}
