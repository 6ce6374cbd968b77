/*
 * Shows stations that have promotions, one GasStationWithPromotionsRowView per entry. Each row is
 * bound again on reuse with the listener passed to the constructor.
 */
package com.valdador.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdador.app.views.GasStationWithPromotionsRowView;
import com.valdador.domain.entities.GasStationDTO;

import java.util.List;

/**
 * Adapter for the list of stations with promotions
 */

public class PromotionsAdapter extends BaseAdapter {

    private Context context;
    private List<GasStationDTO> stations;
    private GasStationWithPromotionsRowView.GasStationWithPromotionsRowViewListener listener;

    /**
     * The raw List is stored as a list of GasStationDTO, so its elements must be stations or
     * getView fails with a cast error.
     */
    public PromotionsAdapter(Context context, List stations, GasStationWithPromotionsRowView.GasStationWithPromotionsRowViewListener listener) {
        this.context = context;
        this.stations = stations;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each station's hashCode, so two stations with equal hashes share an
        // id.
        return stations.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GasStationWithPromotionsRowView view = (GasStationWithPromotionsRowView) convertView;
        // A new row is built only when there is no recycled view to reuse.
        if (view == null) {
            view = new GasStationWithPromotionsRowView(context);
        }
        view.bind(stations.get(position), listener);
        return view;
    }
}
