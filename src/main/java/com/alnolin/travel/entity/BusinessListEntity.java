/*
 * Serializable row naming one entry by id and name, with its bed name, bed number and charge.
 * bedNum and charge are stored as strings, so arithmetic on them requires parsing first.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class BusinessListEntity implements Serializable {
	private String bedName;
	private String bedNum;
	private String charge;
	private String id;
	private String name;

	public String getBedName() { return bedName; }
	public void setBedName(String bedName) { this.bedName = bedName; }
	public String getBedNum() { return bedNum; }
	public void setBedNum(String bedNum) { this.bedNum = bedNum; }
	public String getCharge() { return charge; }
	public void setCharge(String charge) { this.charge = charge; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
