/*
 * Holds one member's saved address as plain string fields plus an int is_default flag, with
 * matching accessors. It is serializable through java.io.Serializable. No setter validates its
 * argument; each stores what it is given, including null.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class AddressManageEntity implements Serializable {
	private String address;
	private String area;
	private String city;
	private String id;
	/**
	 * is_default is an int, not a boolean, so it starts at 0 and keeps any integer a caller sets.
	 */
	private int is_default;
	private String member_id;
	private String name;
	private String phone;
	private String postcode;
	private String province;
	/**
	 * optime has a setter but no getter, so its value leaves an instance only through default
	 * serialization.
	 */
	private String optime;

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getArea() { return area; }
	public void setArea(String area) { this.area = area; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public int getIs_default() { return is_default; }
	public void setIs_default(int is_default) { this.is_default = is_default; }
	public String getMember_id() { return member_id; }
	public void setMember_id(String member_id) { this.member_id = member_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getPostcode() { return postcode; }
	public void setPostcode(String postcode) { this.postcode = postcode; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public void setOptime(String optime) { this.optime = optime; }
}
