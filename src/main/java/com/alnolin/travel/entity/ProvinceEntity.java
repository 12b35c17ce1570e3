/*
 * Serializable holder for a province name and a list of CityEntity objects, both null until set.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class ProvinceEntity implements Serializable {
	private List<CityEntity> cityList;
	private String provinceName;

	public List<CityEntity> getCityList() { return cityList; }
	/**
	 * Keeps the caller's list reference as is, so later edits to that list, or to the one
	 * getCityList returns, show up here.
	 */
	public void setCityList(List<CityEntity> cityList) { this.cityList = cityList; }
	public String getProvinceName() { return provinceName; }
	public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
}
