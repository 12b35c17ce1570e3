/*
 * Serializable row holding the id, name, address, list picture and eachMin value of one bookable
 * entry, all as strings with plain getters and setters.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class BookNowListEntity implements Serializable {
	private String address;
	/**
	 * eachMin is kept as a String, so any numeric use needs parsing first.
	 */
	private String eachMin;
	private String id;
	private String listPic;
	private String name;

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getEachMin() { return eachMin; }
	public void setEachMin(String eachMin) { this.eachMin = eachMin; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getListPic() { return listPic; }
	public void setListPic(String listPic) { this.listPic = listPic; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
