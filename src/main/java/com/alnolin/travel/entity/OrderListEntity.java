/*
 * Holds one order row as a serializable bean of thirty-one String fields, each with a plain getter
 * and setter named after the field, underscores included. Nothing here converts or checks values:
 * amounts, counts, times and status codes all stay text. Status fields sit beside separate fields
 * ending in _name, and each of those is set on its own.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

/***
 * 订单列表实体列表
 */
public class OrderListEntity implements Serializable {
    private String id;
    /**
     * Times such as pay_time, create_time and the use_start_time and use_end_time pair are
     * Strings, so comparing them as text orders them correctly only when every value uses the same
     * fixed-width format.
     */
    private String pay_time;
    private String goods_name;
    private String is_comment;
    private String create_time;
    /**
     * order_status and pay_status below are codes held apart from order_status_name and
     * pay_status_name. Setting a code does not update its name, so both must be set together to
     * stay consistent.
     */
    private String order_status;
    private String title_img;
    private String serialnumber;
    private String unsubscribereason;
    private String hascalledback;
    /**
     * A quantity kept as text, so summing or comparing it needs a parse, and Integer.parseInt
     * throws NumberFormatException on null or non-digit input.
     */
    private String buy_num;
    private String mer_type_name;
    private String is_created;


    private String goods_id;
    private String merchant_id;
    private String pay_status;
    private String order_status_name;
    private String pay_status_name;


    /**
     * mer_type pairs with mer_type_name above in the same way: two Strings with no link kept
     * between them.
     */
    private String mer_type;
    private String use_end_time;
    private String use_start_time;
    /**
     * The amount is a String, so no rounding or scale is applied here, and parsing it to
     * BigDecimal keeps the decimal digits exactly as written while a double may not.
     */
    private String order_amount;
    private String member_id;
    private String order_source;
    private String link_man;
    private String remark;
    private String link_phone;
    private String code;
    private String modify_time;
    private String modify_user;
    private String pay_type;

    /**
     * Accessor names mirror the snake_case fields, so a bean mapper that derives property names
     * from getters arrives at mer_type_name and similar names, matching the fields.
     */
    public String getMer_type_name() {
        return mer_type_name;
    }

    public void setMer_type_name(String mer_type_name) {
        this.mer_type_name = mer_type_name;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getLink_man() {
        return link_man;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public void setLink_phone(String link_phone) {
        this.link_phone = link_phone;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the text exactly as set, with no currency or number formatting.
     */
    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getModify_user() {
        return modify_user;
    }

    public void setModify_user(String modify_user) {
        this.modify_user = modify_user;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getUse_end_time() {
        return use_end_time;
    }

    public void setUse_end_time(String use_end_time) {
        this.use_end_time = use_end_time;
    }

    public String getOrder_source() {
        return order_source;
    }

    public void setOrder_source(String order_source) {
        this.order_source = order_source;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getHascalledback() {
        return hascalledback;
    }

    public void setHascalledback(String hascalledback) {
        this.hascalledback = hascalledback;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public String getUnsubscribereason() {
        return unsubscribereason;
    }

    public void setUnsubscribereason(String unsubscribereason) {
        this.unsubscribereason = unsubscribereason;
    }

    public String getMer_type() {
        return mer_type;
    }

    public void setMer_type(String mer_type) {
        this.mer_type = mer_type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    /**
     * Returns the raw status code, while the readable text comes from getOrder_status_name, which
     * this class never fills in by itself.
     */
    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getPay_status_name() {
        return pay_status_name;
    }

    public void setPay_status_name(String pay_status_name) {
        this.pay_status_name = pay_status_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getUse_start_time() {
        return use_start_time;
    }

    public void setUse_start_time(String use_start_time) {
        this.use_start_time = use_start_time;
    }

    /**
     * Returns the creation time as stored text, or null until setCreate_time runs, since no field
     * here has an initializer.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * is_created, like is_comment and hascalledback, is a flag kept as a String rather than a
     * boolean, so checks compare text and a null means it was never set.
     */
    public String getIs_created() {
        return is_created;
    }

    public void setIs_created(String is_created) {
        this.is_created = is_created;
    }
}
