/*
 * Serializable recommendation card with name, pic and price strings; id can be set but has no
 * getter, so it is carried only through serialization.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class HotelRecommendEntity implements Serializable {
	private String name;
	private String pic;
	private String price;
	private String id;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPic() { return pic; }
	public void setPic(String pic) { this.pic = pic; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public void setId(String id) { this.id = id; }
}
