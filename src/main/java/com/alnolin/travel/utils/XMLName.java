/*
 * String keys for the locally saved user login record and related values. NAME_USER_USERNAME and
 * NAME_User_Name hold the same text, so both address one stored entry.
 */
package com.alnolin.travel.utils;

/**
 * 静态message常量
 *
 */
public class XMLName {

	/** 本地保存用户登录信息包名称 */
	public static final String NAME_USER_INFO = "userinfo";
	public static final String NAME_USER_USERNAME = "userName";
	public static final String NAME_USER_PWD = "userPwd";
	public static final String NAME_USER_PHONE = "userPhone";
	public static final String NAME_USER_PHOTO = "electronicPhoto";
	public static final String NAME_User_Name = "userName";
	public static final String NAME_Name = "name";
	public static final String NAME_Service_Id = "serviceId";
	public static final String NAME_Service_Name = "serviceName";
	public static final String NAME_OrderTypeList = "OrderTypeList";
	public static final String NAME_User_Id = "userId";
	public static final String XML_OrderType = "OrderType";
}
