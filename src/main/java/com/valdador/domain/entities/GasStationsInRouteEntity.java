/*
 * Mutable result holder that pairs a list of gas stations with a list of routes. Both lists are
 * stored and returned by reference, and they start as null until their setters are called.
 */
package com.valdador.domain.entities;

import shared.data.domain.model.entity.base.BaseEntity;

import java.util.List;

public class GasStationsInRouteEntity extends BaseEntity {

    // ----------------------------------------------------------------------
    // DATOS
    // ----------------------------------------------------------------------

    private List<GasStationDTO> gasStationList;
    /**
     * Stored as the exact list passed in, so later changes the caller makes to that list are
     * visible through getRoutes.
     */
    private List<RouteEntity> routes;

    // ----------------------------------------------------------------------
    // GETTERS & SETTERS
    // ----------------------------------------------------------------------

    public List<GasStationDTO> getGasStationList() {
        return gasStationList;
    }

    public void setGasStationList(List<GasStationDTO> gasStationList) {
        this.gasStationList = gasStationList;
    }

    public List<RouteEntity> getRoutes() {
        return routes;
    }

    public void setRoutes(List<RouteEntity> routes) {
        this.routes = routes;
    }
}
