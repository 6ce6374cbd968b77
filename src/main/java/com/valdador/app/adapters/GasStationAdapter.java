/*
 * Shows gas stations as one of two row kinds chosen by the viewMode field: price rows or distance
 * rows. getItemViewType turns the mode into a view type, and getView builds or reuses the matching
 * row class.
 */
package com.valdador.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdador.app.analytics.ListEventListener;
import com.valdador.app.views.GasStationDistanceRowView;
import com.valdador.app.views.GasStationPriceRowView;
import com.valdador.domain.entities.GasStationDTO;

import java.util.List;

/**
 * Adapter for the list of gas stations
 */

public class GasStationAdapter extends BaseAdapter {

    private Context context;
    private List<GasStationDTO> stations;
    private ListEventListener listener;
    /**
     * A mode of 0 selects price rows. Any other value selects distance rows.
     */
    private int viewMode = 0;

    public GasStationAdapter(Context context, List<GasStationDTO> stations) {
        this.stations = stations;
        this.context = context;
    }

    public void setListener(ListEventListener<GasStationDTO> listener) {
        this.listener = listener;
    }

    /**
     * This does not refresh the list, so the caller must call notifyDataSetChanged for the new row
     * kind to appear.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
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
        return stations.get(position).hashCode();
    }

    @Override
    public int getViewTypeCount() {
        // The list keeps recycled views separately for each type, so a price row is never passed
        // back for a distance position.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, because the choice depends only on viewMode and not
        // on the station.
        if (viewMode == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            GasStationPriceRowView view = (GasStationPriceRowView) convertView;
            if (view == null) {
                view = new GasStationPriceRowView(context);
            }
            view.bind(stations.get(position), listener);
            return view;
        } else if (getItemViewType(position) == 1) {
            GasStationDistanceRowView view = (GasStationDistanceRowView) convertView;
            if (view == null) {
                view = new GasStationDistanceRowView(context);
            }
            // Distance rows take the listener through a setter before bind, while price rows get
            // it as a bind argument.
            view.setListEventListener(listener);
            view.bind(stations.get(position));
            return view;
        }
        return convertView;
    }
}
