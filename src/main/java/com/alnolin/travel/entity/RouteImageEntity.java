/*
 * Serializable record of five strings, each filled by its own setter and null until then. The
 * class has no getters and does no checking of the values it stores.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class RouteImageEntity implements Serializable {
	private String fileId;
	private String fileName;
	private String filePath;
	private String id;
	private String siteId;

	public void setFileId(String fileId) { this.fileId = fileId; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public void setFilePath(String filePath) { this.filePath = filePath; }
	public void setId(String id) { this.id = id; }
	public void setSiteId(String siteId) { this.siteId = siteId; }
}
