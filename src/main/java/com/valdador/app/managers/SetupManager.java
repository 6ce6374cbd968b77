package com.valdador.app.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valdador.datasource.cache.Strategy;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.NetworkDTO;
import com.valdador.domain.entities.NetworksDTO;
import com.valdador.domain.usecases.networks.GetNetworksUseCase;

import java.util.Collections;
import java.util.List;

/**
 * Start-up work done once per process: the known gas networks are fetched and merged into the
 * user's saved networks, which the map needs before it requests any station. start() (application
 * start) sends the request; setup(Context) (each analytics initialize) gives the context the
 * result is saved with, and asks again if an earlier request failed.
 */
public class SetupManager {

    private Context context;
    private List<NetworkDTO> knownNetworks;
    private boolean requesting = false;
    private boolean networksMerged = false;
    private Runnable networksSavedTask;

    private static class InstanceHolder {
        public static final SetupManager INSTANCE = new SetupManager();
    }

    private SetupManager() {
    }

    public static SetupManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setup(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        if (knownNetworks != null) {
            // Posted: the merge logs analytics, and initialize is still running when it calls here.
            new Handler(Looper.getMainLooper()).post(this::mergeNetworks);
        } else {
            requestNetworks();
        }
    }

    public void start() {
        requestNetworks();
    }

    /**
     * Keeps a task to run once the known networks are first saved: the map's request for stations
     * made before they were (a new user's first start). Does nothing once they are saved.
     */
    public void runWhenNetworksSaved(Runnable task) {
        if (!networksMerged) {
            networksSavedTask = task;
        }
    }

    private void requestNetworks() {
        if (requesting || networksMerged) {
            return;
        }
        requesting = true;
        new GetNetworksUseCase(Strategy.NO_CACHE).getNetworks(new Callback<List<NetworkDTO>>() {
            @Override
            public void onSuccess(List<NetworkDTO> response) {
                requesting = false;
                knownNetworks = response;
                mergeNetworks();
            }

            @Override
            public void onError(Throwable error) {
                // Tried again on the next setup call.
                requesting = false;
                Log.e("SetupManager", error.getMessage() != null ? error.getMessage() : "networks error");
            }
        });
    }

    /**
     * Known ids keep the user's selection and discount and take the new name and logo. New
     * networks arrive selected, with no discount. Saved networks the server no longer lists stay.
     */
    private void mergeNetworks() {
        if (context == null || knownNetworks == null || networksMerged) {
            return;
        }
        List<GasNetworkAnDTO> networks = UserPreferences.getInstance().getNetworks(context);
        for (NetworkDTO known : knownNetworks) {
            GasNetworkAnDTO network = null;
            for (GasNetworkAnDTO saved : networks) {
                if (saved.getNetworkID() != null && saved.getNetworkID().equals(known.getNetworkId())) {
                    network = saved;
                    break;
                }
            }
            if (network == null) {
                network = new GasNetworkAnDTO();
                network.setNetworkID(known.getNetworkId());
                network.setFiltered(true);
                network.setDiscount(0.0);
                network.setPercentDiscount(true);
                networks.add(network);
            }
            network.setName(known.getName());
            network.setLogoName(known.getLogoName());
        }
        // By name, with "OTHER" last (GasNetworkAnDTO.compareTo).
        Collections.sort(networks);

        NetworksDTO userNetworks = new NetworksDTO();
        userNetworks.setGasNetworks(networks);
        UserPreferences.getInstance().saveNetworks(context, userNetworks);
        networksMerged = true;
        if (networksSavedTask != null) {
            networksSavedTask.run();
            networksSavedTask = null;
        }
    }
}
