/*
 * Lists gas stations in two tabs. Loading is chained: the price-sorted list loads first, and its
 * success or error always goes on to the distance-sorted load. Both outcomes of that load go to
 * updateTabs, which hides the loading view and hands both lists to the pager. Tapping a station in
 * a fragment returns it to the caller with RESULT_OK. Tab changes are logged and remembered across
 * recreation.
 */
package com.valdador.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.adapters.StationsPagerAdapter;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.fragments.StationsListFragment;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.usecases.processedGasStations.GetProcessedGasStationsUseCase;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationsListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, StationsListFragment.OnGasStationClickedListener {

    @BindView(R.id.st_list_tabs)
    TabLayout           stListTabs;
    @BindView(R.id.st_list_pager)
    ViewPager           stListPager;
    @BindView(R.id.loading_view)
    View                loadingView;

    /**
     * Created once and holding references to the two lists below, so the lists are refilled in
     * place with clear and addAll rather than reassigned.
     */
    private StationsPagerAdapter pagerAdapter;
    private Integer selectedTab = 0;
    private ArrayList<GasStationDTO>    stationsByPrice = new ArrayList<GasStationDTO>();
    private ArrayList<GasStationDTO>    stationsByDistance = new ArrayList<GasStationDTO>();

    // Loading

    private void loadStationsByPrice(){
        GetProcessedGasStationsUseCase useCase = new GetProcessedGasStationsUseCase(this);
        useCase.getAllGasStationsSortedByPrice(new Callback<List<GasStationDTO>>() {
            @Override
            public void onError(Throwable error) {
                // A failed price load still goes on to the distance load. stationsByPrice then
                // keeps its earlier contents, which are empty on the first run.
                loadStationsByDistance(); // We still load them ordered by distance.
            }

            @Override
            public void onSuccess(List<GasStationDTO> stationsList) {
                // Cleared first so a repeated load does not append duplicates.
                stationsByPrice.clear();
                if (stationsList != null) {
                    stationsByPrice.addAll(stationsList);

                    // Stations with a price type go first, then by price, then by distance
                    Collections.sort(stationsByPrice, (o1, o2) -> {
                        if(o1.priceTypeId != -1 && o2.priceTypeId == -1){
                            return -1;
                        }else if(o1.priceTypeId == -1 && o2.priceTypeId != -1){
                            return 1;
                        }

                        if(o1.getCurrentGasPriceWithDiscount() == o2.getCurrentGasPriceWithDiscount()){
                            double compare = (o1.getDistanceToPoint() != null ? o1.getDistanceToPoint() : 0) - (o2.getDistanceToPoint() != null ? o2.getDistanceToPoint() : 0);
                            if(compare > 0){
                                return 1;
                            }else if(compare < 0){
                                return -1;
                            }else{
                                return 0;
                            }
                        }else{
                            double compare = o1.getCurrentGasPriceWithDiscount() - o2.getCurrentGasPriceWithDiscount();
                            if(compare > 0){
                                return 1;
                            }else if(compare < 0){
                                return -1;
                            }else{
                                return 0;
                            }
                        }
                    });
                }
                // The distance load starts only after the price list is sorted, so the tabs are
                // built once with both lists ready.
                loadStationsByDistance();
            }
        });
    }

    private void loadStationsByDistance(){
        GetProcessedGasStationsUseCase useCase = new GetProcessedGasStationsUseCase(this);
        useCase.getAllGasStationsSortedByDistance(new Callback<List<GasStationDTO>>() {
            @Override
            public void onError(Throwable error) {
                // Tabs are still built on error, with whatever the distance list already holds.
                updateTabs();
            }

            @Override
            public void onSuccess(List<GasStationDTO> stationsList) {
                stationsByDistance.clear();
                if (stationsList != null) {
                    stationsByDistance.addAll(stationsList);
                }
                updateTabs();
            }
        });
    }

    // Opts

    private void setupActionBar(){
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setWindowBackground(){
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_default_background));
    }

    // Views

    void updateTabs(){
        // The loading view is hidden on every path. The adapter is created only on the first call,
        // while the tab setup and page listener are applied each time this runs.
        loadingView.setVisibility(View.GONE);
        if(pagerAdapter == null) {
            pagerAdapter = new StationsPagerAdapter(getSupportFragmentManager(), StationsListActivity.this, stationsByDistance, stationsByPrice);
            stListPager.setAdapter(pagerAdapter);
        }
        stListTabs.setupWithViewPager(stListPager);

        // Set this class as the listener to the viewPager so we can take care on the tab selected
        stListPager.addOnPageChangeListener(this);
    }

    // Fragments

    @Override
    public void onGasStationClicked(GasStationDTO station){
        Intent data = new Intent();
        data.putExtra("result", station);
        setResult(RESULT_OK, data);
        finish();
    }

    // Lifecycle

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored for onSaveInstanceState and sent to analytics on every page
        // change.
        selectedTab = position;
        AnalyticsTracker.logListViewOrder(position);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stations_list);
        ButterKnife.bind(this);

        // Restores the tab index saved by onSaveInstanceState, defaulting to 0.
        if(savedInstanceState != null){
            selectedTab = savedInstanceState.getInt("currentTabState", 0);
        }

        setupActionBar();
        setWindowBackground();

        // Stays visible until one of the load callbacks reaches updateTabs.
        loadingView.setVisibility(View.VISIBLE);
        loadStationsByPrice();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putInt("currentTabState", selectedTab);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The action bar's up arrow takes the same path as the back button. The super result is
        // still returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
