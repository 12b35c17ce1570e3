/*
 * Serializable profile of one guide: name, age, sex, photo, positional, prize, notes, source,
 * address and id, all strings. address has a setter but no getter. No method validates values, and
 * null is accepted for every field.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class GuideEntity implements Serializable {
	/**
	 * age is a String, not a number, so range checks or arithmetic need parsing first.
	 */
	private String age;
	private String name;
	private String notes;
	private String photo;
	private String positional;
	private String prize;
	private String sex;
	private String source;
	private String address;
	private String id;

	public String getAge() { return age; }
	public void setAge(String age) { this.age = age; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }
	public String getPhoto() { return photo; }
	public void setPhoto(String photo) { this.photo = photo; }
	public String getPositional() { return positional; }
	public void setPositional(String positional) { this.positional = positional; }
	public String getPrize() { return prize; }
	public void setPrize(String prize) { this.prize = prize; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public void setAddress(String address) { this.address = address; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
}
