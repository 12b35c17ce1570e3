/*
 * Serializable record of card, name and phone number with getters only; each reads null until it
 * is populated by other means.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class TravelPeopleEntity implements Serializable {
	private String card;
	private String name;
	private String phoneNumber;

	public String getCard() { return card; }
	public String getName() { return name; }
	public String getPhoneNumber() { return phoneNumber; }
}
