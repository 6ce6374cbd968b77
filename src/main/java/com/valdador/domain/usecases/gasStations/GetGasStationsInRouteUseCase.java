/*
 * Finds gas stations along a route between origin and destination and hands the result to the
 * caller as a GasStationsInRouteEntity. The constructor picks the repository from
 * GasStationsInRouteRepositoryDataProvider by the given Strategy. Each call passes the Android
 * Context, endpoints and id filters through untouched, then forwards errors as they are and maps
 * success data with GasStationsInRouteMapper.
 */
package com.valdador.domain.usecases.gasStations;

import android.content.Context;

import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.GasStationsInRouteRepositoryDataProvider;
import com.valdador.datasource.model.GasStationsInRouteData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationsInRouteEntity;
import com.valdador.domain.mappers.GasStationsInRouteMapper;
import com.valdador.domain.repository.GasStationsInRouteRepository;

import java.util.List;

public class GetGasStationsInRouteUseCase {

    GasStationsInRouteRepository gasStationsInRouteRepository;

    public GetGasStationsInRouteUseCase(Strategy strategy) {
        // Chosen once per instance, so every call on this object uses the same strategy.
        gasStationsInRouteRepository = GasStationsInRouteRepositoryDataProvider.INSTANCE.getRepository(strategy);
    }

    public void getGasStationsInRoute(Context context, String origin, String destination, List<String> networksID, List<String> favoritesID, Callback<GasStationsInRouteEntity> callback) {
        // A null callback skips the repository call entirely, so nothing is requested or reported.
        if(callback != null) {
            gasStationsInRouteRepository.getGasStationsInRoute(context, origin, destination, networksID, favoritesID, new Callback<GasStationsInRouteData>() {
                @Override
                public void onError(Throwable throwable) {
                    callback.onError(throwable);
                }

                @Override
                public void onSuccess(GasStationsInRouteData gasStationsAndPreviewData) {
                    // A new mapper is built for each result and converts the whole route payload
                    // in one call.
                    GasStationsInRouteMapper mapper = new GasStationsInRouteMapper();
                    callback.onSuccess(mapper.toEntity(gasStationsAndPreviewData));
                }

            });
        }
    }
}
