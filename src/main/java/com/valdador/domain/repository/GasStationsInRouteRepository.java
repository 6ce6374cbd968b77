package com.valdador.domain.repository;

import android.content.Context;

import com.valdador.datasource.model.GasStationsInRouteData;
import com.valdador.domain.callback.Callback;

import java.util.List;

/**
 * Looks up gas stations along the route from origin to destination, through the given way points
 * and stops.
 */
public interface GasStationsInRouteRepository extends Repository {

    void getGasStationsInRoute(Context context, String origin, String destination, List<String> wayPoints, List<String> stops, Callback<GasStationsInRouteData> callback);

}
