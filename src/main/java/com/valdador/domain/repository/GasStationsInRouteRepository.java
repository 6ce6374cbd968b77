package com.valdador.domain.repository;

import android.content.Context;

import com.valdador.datasource.model.GasStationsInRouteData;
import com.valdador.domain.callback.Callback;

import java.util.List;

/**
 * Looks up gas stations along the route from origin to destination, for the given network ids
 * and favourite station ids.
 */
public interface GasStationsInRouteRepository extends Repository {

    void getGasStationsInRoute(Context context, String origin, String destination, List<String> networksID, List<String> favoritesID, Callback<GasStationsInRouteData> callback);

}
