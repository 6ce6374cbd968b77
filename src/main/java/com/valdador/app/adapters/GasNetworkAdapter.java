/*
 * Feeds a list of gas networks into an AdapterView, one NetworkView per entry. Recycled views are
 * bound again with the same listener each time.
 */
package com.valdador.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdador.app.views.NetworkView;
import com.valdador.domain.entities.GasNetworkAnDTO;

import java.util.List;

/**
 * Adapter for the list of gas networks
 */

public class GasNetworkAdapter extends BaseAdapter {

    private Context context;
    private List<GasNetworkAnDTO> networks;
    private NetworkView.NetworkViewListener listener;

    /**
     * The raw List is stored as a list of GasNetworkAnDTO, so its elements must be of that type or
     * getView fails with a cast error.
     */
    public GasNetworkAdapter(Context context, List networks, NetworkView.NetworkViewListener listener) {
        this.context = context;
        this.networks = networks;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return networks.size();
    }

    @Override
    public Object getItem(int position) {
        return networks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each entry's hashCode, so two entries with equal hashes get the same
        // id.
        return networks.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NetworkView view = (NetworkView) convertView;
        if (view == null) {
            view = new NetworkView(context);
        }
        view.bind(networks.get(position), listener);
        return view;
    }
}
