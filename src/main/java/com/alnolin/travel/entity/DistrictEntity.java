/*
 * Serializable district name, the element type of CityEntity's districtList.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class DistrictEntity implements Serializable {
	private String districtName;

	public String getDistrictName() { return districtName; }
	public void setDistrictName(String districtName) { this.districtName = districtName; }
}
