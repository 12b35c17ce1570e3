/*
 * Serializable profile of one user: identity, contact details, birth date, photo path, sex,
 * service assignment, address, security level and two invite codes, all as strings. Every field
 * starts null, and the setters store the given reference without validating or formatting it.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {
	/**
	 * dateOfBirth is free text; nothing here checks it against any date pattern.
	 */
	private String dateOfBirth;
	private String electronicPhoto;
	private String email;
	private String id;
	private String mobile;
	private String name;
	/**
	 * pwd is an ordinary non-transient field, returned exactly as it was set and included whenever
	 * the object is serialized.
	 */
	private String pwd;
	private String serviceId;
	private String serviceName;
	private String sex;
	private String userName;
	private String address;
	/**
	 * The two invite codes are independent strings; this class neither links nor compares them.
	 */
	private String otherInviteCode;
	private String securityLevel;
	private String selfInviteCode;

	public String getDateOfBirth() { return dateOfBirth; }
	public void setDateOfBirth(String dateOfBirth) { this.dateOfBirth = dateOfBirth; }
	public String getElectronicPhoto() { return electronicPhoto; }
	public void setElectronicPhoto(String electronicPhoto) { this.electronicPhoto = electronicPhoto; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPwd() { return pwd; }
	public void setPwd(String pwd) { this.pwd = pwd; }
	public String getServiceId() { return serviceId; }
	public void setServiceId(String serviceId) { this.serviceId = serviceId; }
	public String getServiceName() { return serviceName; }
	public void setServiceName(String serviceName) { this.serviceName = serviceName; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public void setAddress(String address) { this.address = address; }
	public void setOtherInviteCode(String otherInviteCode) { this.otherInviteCode = otherInviteCode; }
	public void setSecurityLevel(String securityLevel) { this.securityLevel = securityLevel; }
	public void setSelfInviteCode(String selfInviteCode) { this.selfInviteCode = selfInviteCode; }
}
