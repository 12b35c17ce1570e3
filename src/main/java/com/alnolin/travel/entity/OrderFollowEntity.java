/*
 * Serializable follow-up note on an order: content and optime with getters, plus id and orderId,
 * which are set-only and carried through serialization.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class OrderFollowEntity implements Serializable {
	private String content;
	private String optime;
	private String id;
	private String orderId;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getOptime() { return optime; }
	public void setOptime(String optime) { this.optime = optime; }
	public void setId(String id) { this.id = id; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
}
