/*
 * Serializable full view of one order: goods, merchant and contact details, amounts, timestamps
 * and status fields, each a String except buy_num. No setter validates or converts its argument.
 * Fields from goods_id onward have setters but no getters, so they leave an instance only through
 * serialization.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class OrderInfoEntity implements Serializable {
	private String address;
	/**
	 * amount and order_amount are separate strings; neither is computed from the other or from
	 * buy_num.
	 */
	private String amount;
	/**
	 * buy_num is the only primitive field, so it reads 0 when unset, while every other field reads
	 * null.
	 */
	private int buy_num;
	private String code;
	/**
	 * create_time and the other times are unparsed strings; comparing them as strings orders by
	 * characters, not by time.
	 */
	private String create_time;
	private String goods_name;
	/**
	 * id and orderId are independent fields; setting one leaves the other unchanged.
	 */
	private String id;
	/**
	 * link_man and link_phone are kept apart from phone, and each setter touches only its own
	 * field.
	 */
	private String link_man;
	private String link_phone;
	private String merchant_name;
	private String orderId;
	private String order_amount;
	/**
	 * order_status_name and pay_status_name are stored apart from order_status and pay_status, and
	 * setting one of a pair does not update the other.
	 */
	private String order_status_name;
	private String pay_status_name;
	private String phone;
	private String title_img;
	/**
	 * use_end_time and use_start_time are stored independently, with no ordering check between
	 * them.
	 */
	private String use_end_time;
	private String use_start_time;
	private String goods_id;
	private String is_created;
	private String mer_type;
	private String modify_time;
	private String modify_user;
	private String order_source;
	private String order_status;
	private String pay_status;
	private String pay_time;
	private String pay_type;
	private String remark;
	private String serialnumber;
	private String unsubscribereason;

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public int getBuy_num() { return buy_num; }
	public void setBuy_num(int buy_num) { this.buy_num = buy_num; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getCreate_time() { return create_time; }
	public void setCreate_time(String create_time) { this.create_time = create_time; }
	public String getGoods_name() { return goods_name; }
	public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getLink_man() { return link_man; }
	public void setLink_man(String link_man) { this.link_man = link_man; }
	public String getLink_phone() { return link_phone; }
	public void setLink_phone(String link_phone) { this.link_phone = link_phone; }
	public String getMerchant_name() { return merchant_name; }
	public void setMerchant_name(String merchant_name) { this.merchant_name = merchant_name; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getOrder_amount() { return order_amount; }
	public void setOrder_amount(String order_amount) { this.order_amount = order_amount; }
	public String getOrder_status_name() { return order_status_name; }
	public void setOrder_status_name(String order_status_name) { this.order_status_name = order_status_name; }
	public String getPay_status_name() { return pay_status_name; }
	public void setPay_status_name(String pay_status_name) { this.pay_status_name = pay_status_name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getTitle_img() { return title_img; }
	public void setTitle_img(String title_img) { this.title_img = title_img; }
	public String getUse_end_time() { return use_end_time; }
	public void setUse_end_time(String use_end_time) { this.use_end_time = use_end_time; }
	public String getUse_start_time() { return use_start_time; }
	public void setUse_start_time(String use_start_time) { this.use_start_time = use_start_time; }
	public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
	public void setIs_created(String is_created) { this.is_created = is_created; }
	public void setMer_type(String mer_type) { this.mer_type = mer_type; }
	public void setModify_time(String modify_time) { this.modify_time = modify_time; }
	public void setModify_user(String modify_user) { this.modify_user = modify_user; }
	public void setOrder_source(String order_source) { this.order_source = order_source; }
	public void setOrder_status(String order_status) { this.order_status = order_status; }
	public void setPay_status(String pay_status) { this.pay_status = pay_status; }
	public void setPay_time(String pay_time) { this.pay_time = pay_time; }
	public void setPay_type(String pay_type) { this.pay_type = pay_type; }
	public void setRemark(String remark) { this.remark = remark; }
	public void setSerialnumber(String serialnumber) { this.serialnumber = serialnumber; }
	public void setUnsubscribereason(String unsubscribereason) { this.unsubscribereason = unsubscribereason; }
}
