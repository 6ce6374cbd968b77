/*
 * Shows a list of gas stations with a banner ad and reports a tapped station to the host activity.
 * newInstance packs the sort type and the station list into the arguments. onCreateView binds the
 * views, reads the arguments back and calls setupContent, which builds the adapter for the chosen
 * sort and shows or hides the ad depending on the remove-ads purchase. Taps from the adapter reach
 * one of two handlers, picked by sort type, and both pass the station to the listener stored in
 * onAttach.
 */
package com.valdador.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.adapters.GasStationAdapter;
import com.valdador.app.managers.AdsPreferences;
import com.valdador.app.views.GasStationDistanceRowView;
import com.valdador.app.views.GasStationPriceRowView;
import com.valdador.domain.entities.GasStationDTO;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class StationsListFragment extends Fragment {

    @BindView(R.id.stations_list)
    ListView stationsList;

    @BindView(R.id.adView)
    AdView adView;

    private OnGasStationClickedListener listener;
    /**
     * A value of 0 selects view mode 0 and the default handler, and 1 selects mode 1 and the
     * alternate handler; any other value leaves the list without an adapter.
     */
    private int sortType = 0;
    /**
     * Replaced by the argument list in onCreateView. getParcelableArrayList returns null for a
     * missing key, which setupAdapter checks.
     */
    private ArrayList<GasStationDTO> stations = new ArrayList<>();
    private GasStationAdapter adapter;

    private void loadAds() {
        // The ad request is sent only when isAdded() is true.
        if (isAdded()) {
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }
    }

    public interface OnGasStationClickedListener {
        void onGasStationClicked(GasStationDTO gasStation);
    }

    /**
     * Each handler forwards only the click code of its own row type; any other event code from the
     * row is ignored.
     */
    private void onDefaultSortItemClick(int eventCode, GasStationDTO station, View view) {
        if (eventCode == GasStationPriceRowView.GAS_STATION_LIST_ITEM_CLICKED) {
            listener.onGasStationClicked(station);
        }
    }

    private void onAltSortItemClick(int eventCode, GasStationDTO station, View view) {
        if (eventCode == GasStationDistanceRowView.GAS_STATION_LIST_ITEM_CLICKED) {
            listener.onGasStationClicked(station);
        }
    }

    public static StationsListFragment newInstance(int sort_type, ArrayList<GasStationDTO> stations) {
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateView.
        args.putInt("sortTypeExtra", sort_type);
        args.putParcelableArrayList("stationsExtra", stations);
        StationsListFragment fragment = new StationsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupContent() {
        setupAdapter();
        // Ads are requested and the banner shown only while no remove-ads purchase is recorded.
        if (!AdsPreferences.getInstance(getActivity()).getInAppRemoveAdsPurchased()) {
            loadAds();
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // A null list from the arguments leaves the list view empty.
        if (stations != null) {
            switch (sortType) {
                case 0:
                    adapter = new GasStationAdapter(getActivity(), stations);
                    adapter.setViewMode(0);
                    stationsList.setAdapter(adapter);
                    adapter.setListener((eventCode, station, view) -> onDefaultSortItemClick(eventCode, station, view));
                    break;
                case 1:
                    adapter = new GasStationAdapter(getActivity(), stations);
                    adapter.setViewMode(1);
                    stationsList.setAdapter(adapter);
                    adapter.setListener((eventCode, station, view) -> onAltSortItemClick(eventCode, station, view));
                    break;
            }

            if (adapter != null) {
                // Refreshes the rows from the list the adapter was built with.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails unless the host implements OnGasStationClickedListener; the rethrown
            // exception names the host.
            listener = (OnGasStationClickedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnGasStationClickedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_stations_list, container, false);
        ButterKnife.bind(this, layout);

        // Arguments are read after binding, so setupContent sees both the views and the data.
        Bundle extras = getArguments();
        if (extras != null) {
            // A missing sort type falls back to 0, the default row mode.
            sortType = extras.getInt("sortTypeExtra", 0);
            stations = extras.getParcelableArrayList("stationsExtra");
        }

        setupContent();

        return layout;
    }
}
