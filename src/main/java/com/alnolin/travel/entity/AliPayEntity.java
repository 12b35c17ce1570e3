/*
 * Serializable holder for one orderInfo string, stored and returned unchanged.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class AliPayEntity implements Serializable {
	private String orderInfo;

	public String getOrderInfo() { return orderInfo; }
	public void setOrderInfo(String orderInfo) { this.orderInfo = orderInfo; }
}
