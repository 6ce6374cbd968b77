/*
 * Shows gas stations as price rows whose checked look follows the ListView's choice state. It is
 * used with multi-select lists, where the list reports which positions are checked.
 */
package com.valdador.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.valdador.app.analytics.ListEventListener;
import com.valdador.app.views.GasStationPriceRowView;
import com.valdador.domain.entities.GasStationDTO;

import java.util.List;

/**
 * Adapter for gas station rows showing prices, reflecting the list's checked state
 */

public class GasStationPriceAdapter extends BaseAdapter {

    private Context context;
    private List<GasStationDTO> stations;
    private ListEventListener<GasStationDTO> listener;
    private ListView listView;

    public GasStationPriceAdapter(Context context, ListView listView, List<GasStationDTO> stations, ListEventListener<GasStationDTO> listener) {
        this.context = context;
        this.listView = listView;
        this.stations = stations;
        this.listener = listener;
    }

    /**
     * This swaps in a new list and refreshes right away, so callers do not have to notify the list
     * themselves.
     */
    public void setStations(List<GasStationDTO> stations) {
        this.stations = stations;
        notifyDataSetChanged();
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
        // Row ids come from each station's hashCode, so equal hashes give equal ids.
        return stations.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GasStationPriceRowView view = (GasStationPriceRowView) convertView;
        if (view == null) {
            view = new GasStationPriceRowView(context);
        }
        view.bind(stations.get(position), listener);
        // The checked look is set again on every bind, because a recycled row may still show the
        // checked state of its previous position.
        view.setChecked(listView.isItemChecked(position));
        return view;
    }
}
