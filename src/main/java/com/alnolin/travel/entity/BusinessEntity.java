/*
 * Serializable holder for a business's name, address, facilities and reserve phone, each a string
 * read and written through plain accessors.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class BusinessEntity implements Serializable {
	private String address;
	private String facilities;
	private String name;
	private String reservePhone;
	/**
	 * listPic can be set but has no getter, so it reaches readers only through serialization.
	 */
	private String listPic;

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getFacilities() { return facilities; }
	public void setFacilities(String facilities) { this.facilities = facilities; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getReservePhone() { return reservePhone; }
	public void setReservePhone(String reservePhone) { this.reservePhone = reservePhone; }
	public void setListPic(String listPic) { this.listPic = listPic; }
}
