/*
 * Serializable detail record carrying content, merchant_id and type, attached to a
 * ConsultListEntity through its detailEntity field.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class EventDetailEntity implements Serializable {
	private String content;
	private String merchant_id;
	private String type;
	/**
	 * goods_id and img_id have setters only, so they appear to readers only in serialized output.
	 */
	private String goods_id;
	private String img_id;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getMerchant_id() { return merchant_id; }
	public void setMerchant_id(String merchant_id) { this.merchant_id = merchant_id; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
	public void setImg_id(String img_id) { this.img_id = img_id; }
}
