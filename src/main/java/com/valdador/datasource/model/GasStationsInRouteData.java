package com.valdador.datasource.model;

import j.a.b.a.c.a.a;

import java.util.List;

public class GasStationsInRouteData extends a {

    /**
     * The field is gasStationList, but the key is "gasStations", the same key
     * NearGasStationsDataResponse uses.
     */
    @i.d.e.x.c("gasStations")
    private List<GasStationData> gasStationList;
    @i.d.e.x.c("routes")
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
