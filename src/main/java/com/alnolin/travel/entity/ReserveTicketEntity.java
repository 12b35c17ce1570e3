/*
 * Serializable record of one reservable ticket: an id, a name, two prices and eight further string
 * fields. Only id, name, original_price and price have getters. The other eight are filled through
 * setters and carried along when the object is serialized. Every field starts null.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class ReserveTicketEntity implements Serializable {
	private String id;
	private String name;
	/**
	 * Both prices are stored as text, so compare them only after parsing: as strings "100" sorts
	 * before "99".
	 */
	private String original_price;
	private String price;
	private String buyMax;
	private String content;
	private String costDetails;
	private String day;
	private String num;
	private String score;
	private String ticketNotice;
	private String titleImg;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getOriginal_price() { return original_price; }
	public void setOriginal_price(String original_price) { this.original_price = original_price; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public void setBuyMax(String buyMax) { this.buyMax = buyMax; }
	public void setContent(String content) { this.content = content; }
	public void setCostDetails(String costDetails) { this.costDetails = costDetails; }
	public void setDay(String day) { this.day = day; }
	public void setNum(String num) { this.num = num; }
	public void setScore(String score) { this.score = score; }
	public void setTicketNotice(String ticketNotice) { this.ticketNotice = ticketNotice; }
	public void setTitleImg(String titleImg) { this.titleImg = titleImg; }
}
