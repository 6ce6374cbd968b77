/*
 * Serves route results from a bundled JSON sample. The first request loads the example named below
 * through JSONDataLoader and keeps it on this instance, and later requests get the same object.
 * Origin, destination and both ID lists are not read, and the callback runs synchronously on the
 * caller's thread.
 */
package com.valdador.datasource.dataproviders.local;

import android.content.Context;

import com.valdador.datasource.dataproviders.local.loader.JSONDataLoader;
import com.valdador.datasource.model.GasStationsInRouteData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.repository.GasStationsInRouteRepository;

import java.util.List;

public class GasStationsInRouteLocalRepositoryImpl implements GasStationsInRouteRepository {

    private GasStationsInRouteData gasStationsInRoute;

    @Override
    public void getGasStationsInRoute(Context ctx, String origin, String destination, List<String> networksID, List<String> favoritesID, final Callback<GasStationsInRouteData> callback) {
        if (callback != null) {
            if (gasStationsInRoute == null) {
                gasStationsInRoute = JSONDataLoader.INSTANCE.getGasStationsInRoute(ctx, "gas_stations_in_route_example");
            }
            callback.onSuccess(gasStationsInRoute);
        }
    }
}
