/*
 * Assembles one route as a serializable value: a single route entity, a single detail entity, a
 * list of day entries and a list of images. Each accessor pair stores or returns the reference as
 * given, with no checks. Any part left unset reads as null, so a caller must handle each part
 * separately.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class TravelRouteEntity implements Serializable {
    private RouteEntity routeEntity;
    private RouteDetailEntity detailEntity;
    private List<RouteDaysEntity> routeDaysList;
    private List<RouteImageEntity> routeImgList;

    public RouteEntity getRouteEntity() {
        return routeEntity;
    }

    public void setRouteEntity(RouteEntity routeEntity) {
        this.routeEntity = routeEntity;
    }

    public RouteDetailEntity getDetailEntity() {
        return detailEntity;
    }

    public void setDetailEntity(RouteDetailEntity detailEntity) {
        this.detailEntity = detailEntity;
    }

    public List<RouteDaysEntity> getRouteDaysList() {
        return routeDaysList;
    }

    public void setRouteDaysList(List<RouteDaysEntity> routeDaysList) {
        this.routeDaysList = routeDaysList;
    }

    public List<RouteImageEntity> getRouteImgList() {
        return routeImgList;
    }

    public void setRouteImgList(List<RouteImageEntity> routeImgList) {
        this.routeImgList = routeImgList;
    }
}
