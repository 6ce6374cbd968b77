/*
 * Reply of getGasStationsInRoute: the stations found plus the routes, each route made of legs,
 * steps and encoded polylines.
 */
package com.valdador.datasource.model;

import shared.data.domain.model.response.base.BaseData;

import java.util.List;

public class GasStationsInRouteData extends BaseData {

    /**
     * The Java name gasStationList maps the key gasStations, the same key
     * NearGasStationsDataResponse uses.
     */
    @com.google.gson.annotations.SerializedName("gasStations")
    private List<GasStationData> gasStationList;
    /**
     * RouteData elements, each holding legs and an overview polyline.
     */
    @com.google.gson.annotations.SerializedName("routes")
    private List<RouteData> routes;

    public List<GasStationData> getGasStationList() {
        return this.gasStationList;
    }

    public List<RouteData> getRoutes() {
        return this.routes;
    }

    public void setGasStationList(List<GasStationData> gasStationList) {
        this.gasStationList = gasStationList;
    }

    public void setRoutes(List<RouteData> routes) {
        this.routes = routes;
    }
}
