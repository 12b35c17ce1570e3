/*
 * Carries trip, banner and scenic lists together as one serializable value. Each field starts as
 * null and is replaced whole by its setter, and the getter hands back that same list. The scenic
 * list here holds ScenicEntity items, not the ScenicListEntity items used by HomePageEntity.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class TourismLineEntity implements Serializable {

    private List<TripCircuitEntity> tripdataList = null;//旅游攻略列表
    private List<BannerEntity> bannerdataList = null;//Banner图列表
    private List<ScenicEntity> scenicList = null;//好去处列表


    public List<ScenicEntity> getScenicList() {
        return scenicList;
    }

    public void setScenicList(List<ScenicEntity> scenicList) {
        this.scenicList = scenicList;
    }

    public List<TripCircuitEntity> getTripdataList() {
        return tripdataList;
    }

    public void setTripdataList(List<TripCircuitEntity> tripdataList) {
        this.tripdataList = tripdataList;
    }

    public List<BannerEntity> getBannerdataList() {
        return bannerdataList;
    }

    public void setBannerdataList(List<BannerEntity> bannerdataList) {
        this.bannerdataList = bannerdataList;
    }
}
