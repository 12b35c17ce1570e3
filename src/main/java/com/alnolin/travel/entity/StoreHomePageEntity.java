/*
 * Bundles the lists for a store page into one serializable value: routes, banners and three lists
 * that share the StoreGoodEntity type. Because food, specialty and entertainment items share one
 * type, only the field they sit in tells them apart, so each must be filled through its own
 * setter. No field has an initializer, so any unset list reads as null.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class StoreHomePageEntity implements Serializable {

    private List<RouteListEntity> routeList;//精美路线
    private List<BannerEntity> bannerList;//轮播图
    private List<StoreGoodEntity> foodList;//美食
    private List<StoreGoodEntity> specialtyList;//特产
    private List<StoreGoodEntity> entertainmentList;//演出

    public List<RouteListEntity> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<RouteListEntity> routeList) {
        this.routeList = routeList;
    }

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<StoreGoodEntity> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<StoreGoodEntity> foodList) {
        this.foodList = foodList;
    }

    public List<StoreGoodEntity> getSpecialtyList() {
        return specialtyList;
    }

    public void setSpecialtyList(List<StoreGoodEntity> specialtyList) {
        this.specialtyList = specialtyList;
    }

    public List<StoreGoodEntity> getEntertainmentList() {
        return entertainmentList;
    }

    public void setEntertainmentList(List<StoreGoodEntity> entertainmentList) {
        this.entertainmentList = entertainmentList;
    }
}
