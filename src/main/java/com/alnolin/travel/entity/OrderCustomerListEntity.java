/*
 * Serializable row for one customer on an order, holding id_num, name and tel as strings, with
 * plain accessors and no validation.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class OrderCustomerListEntity implements Serializable {
	private String id_num;
	private String name;
	private String tel;

	public String getId_num() { return id_num; }
	public void setId_num(String id_num) { this.id_num = id_num; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTel() { return tel; }
	public void setTel(String tel) { this.tel = tel; }
}
