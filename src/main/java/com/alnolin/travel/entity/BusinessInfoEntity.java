/*
 * Groups one business's detail entity, its image list and a list of related business summaries
 * into a single serializable value. Each part is set and read back through its own setter and
 * getter, with no checks and no copying.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

/***
 * 商铺信息实体类
 */
public class BusinessInfoEntity implements Serializable{

	private BusinessEntity entity = null;//商铺详细信息实体
	private List<BusinessImgEntity> imgList = null;//商铺相册列表
	private List<BusinessListEntity> listEntity = null;//猜你喜欢

	/**
	 * Returns null until setEntity runs, because the field starts as null.
	 */
	public BusinessEntity getEntity() {
		return entity;
	}

	public void setEntity(BusinessEntity entity) {
		this.entity = entity;
	}

	public List<BusinessImgEntity> getImgList() {
		return imgList;
	}

	public void setImgList(List<BusinessImgEntity> imgList) {
		this.imgList = imgList;
	}

	public List<BusinessListEntity> getListEntity() {
		return listEntity;
	}

	public void setListEntity(List<BusinessListEntity> listEntity) {
		this.listEntity = listEntity;
	}

}
