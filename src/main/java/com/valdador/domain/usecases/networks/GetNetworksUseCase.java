/*
 * Fetches the network list from a repository chosen by a cache strategy and hands it to the caller
 * as domain entities. The repository answers through a data-level callback, which is converted
 * with a mapper before being forwarded; errors pass through unchanged.
 */
package com.valdador.domain.usecases.networks;

import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.GetNetworksRepositoryDataProvider;
import com.valdador.datasource.model.NetworkData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.NetworkDTO;
import com.valdador.domain.mappers.NetworkMapper;
import com.valdador.domain.repository.GetNetworksRepository;

import java.util.List;

public class GetNetworksUseCase {

    /**
     * Fixed at construction from the strategy, so every getNetworks call uses the same repository.
     */
    GetNetworksRepository getNetworksRepository;

    public GetNetworksUseCase(Strategy strategy) {
        this.getNetworksRepository =
                GetNetworksRepositoryDataProvider.INSTANCE.getRepository(strategy);
    }

    public void getNetworks(final Callback<List<NetworkDTO>> callback) {
        // With a null callback the repository is never queried at all.
        if (callback != null) {
            getNetworksRepository.getNetworks(new Callback<List<NetworkData>>() {
                @Override
                public void onError(Throwable e) {
                    callback.onError(e);
                }

                @Override
                public void onSuccess(List<NetworkData> response) {
                    NetworkMapper networkMapper = new NetworkMapper();

                    callback.onSuccess(networkMapper.toEntity(response));
                }
            });
        }

    }
}
