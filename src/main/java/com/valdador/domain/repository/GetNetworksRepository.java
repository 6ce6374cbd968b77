/*
 * Declares one lookup that hands the list of networks to a Callback.
 */
package com.valdador.domain.repository;

import com.valdador.datasource.model.NetworkData;
import com.valdador.domain.callback.Callback;

import java.util.List;

public interface GetNetworksRepository extends Repository {

    void getNetworks(Callback<List<NetworkData>> callback);

}
