/*
 * Bundles four lists for one page into a serializable value: routes, banners, an activity list
 * built from ConsultListEntity items, and a scenic list. No field has an initializer, so each
 * getter returns null until its setter runs. Each setter stores the list reference it is given as
 * is.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class HomePageEntity implements Serializable {

    private List<RouteListEntity> routeList;//精美路线
    private List<BannerEntity> bannerList;//轮播图
    private List<ConsultListEntity> activiyList;//活动
    private List<ScenicListEntity> scenicList;//好去处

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

    /**
     * Typed as ConsultListEntity items, not a type of its own for activities.
     */
    public List<ConsultListEntity> getActiviyList() {
        return activiyList;
    }

    public void setActiviyList(List<ConsultListEntity> activiyList) {
        this.activiyList = activiyList;
    }

    public List<ScenicListEntity> getScenicList() {
        return scenicList;
    }

    public void setScenicList(List<ScenicListEntity> scenicList) {
        this.scenicList = scenicList;
    }
}
