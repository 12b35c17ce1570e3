/*
 * Serializable city name paired with its list of DistrictEntity entries, forming one level of a
 * city-to-district tree.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class CityEntity implements Serializable {
	private String cityName;
	/**
	 * getDistrictList returns this same list reference, so changes made through it show up here.
	 */
	private List<DistrictEntity> districtList;

	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public List<DistrictEntity> getDistrictList() { return districtList; }
	public void setDistrictList(List<DistrictEntity> districtList) { this.districtList = districtList; }
}
