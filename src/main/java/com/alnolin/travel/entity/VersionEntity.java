/*
 * Serializable description of one app release: version number and name, description, package
 * download path, and type, config and time strings. Every field is a string, so comparing
 * versionNo values numerically requires parsing them first.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class VersionEntity implements Serializable {
	private String addTime;
	private String apkPath;
	private String type;
	private String versionConfig;
	private String versionDesc;
	private String versionName;
	/**
	 * Compared as text, "10" sorts before "9"; parse versionNo to a number before ordering
	 * versions.
	 */
	private String versionNo;

	public void setAddTime(String addTime) { this.addTime = addTime; }
	public String getApkPath() { return apkPath; }
	public void setApkPath(String apkPath) { this.apkPath = apkPath; }
	public void setType(String type) { this.type = type; }
	public void setVersionConfig(String versionConfig) { this.versionConfig = versionConfig; }
	public String getVersionDesc() { return versionDesc; }
	public void setVersionDesc(String versionDesc) { this.versionDesc = versionDesc; }
	public String getVersionName() { return versionName; }
	public void setVersionName(String versionName) { this.versionName = versionName; }
	public String getVersionNo() { return versionNo; }
	public void setVersionNo(String versionNo) { this.versionNo = versionNo; }
}
