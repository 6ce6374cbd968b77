/*
 * Lists nearby stations that have promotions, optionally narrowed to a set of stations passed in
 * the intent, and opens a promotion's detail when it is tapped. Stations arrive asynchronously
 * from GetProcessedGasStationsUseCase into a list the adapter shares. updateView then picks one of
 * three screens: the list, a no-promotions message, or a prompt asking whether to receive
 * promotions around the last location. Answers to that prompt are stored per location in
 * PromotionSettings. A station chosen in the detail screen comes back through onActivityResult and
 * is returned to this activity's own caller.
 */
package com.valdador.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdador.R;
import com.valdador.app.adapters.PromotionsAdapter;
import com.valdador.app.analytics.DialogUtils;
import com.valdador.app.managers.AnalyticsTracker;
import com.valdador.app.managers.PromotionSettings;
import com.valdador.app.views.ExLabel;
import com.valdador.app.views.GasStationWithPromotionsRowView;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.PromotionAnDTO;
import com.valdador.domain.usecases.processedGasStations.GetProcessedGasStationsUseCase;

import java.util.ArrayList;
import java.util.List;

public class PromotionsListActivity extends BaseActivity {
    @BindView(R.id.no_promotions_view) LinearLayout noPromotionsView;
    @BindView(R.id.promotions_receive_promos_button) ExLabel promotionsReceivePromosButton;
    @BindView(R.id.stations_list) ListView stationsList;
    @BindView(R.id.loading_view) View loadingView;
    @BindView(R.id.receive_promotions_view) LinearLayout receivePromotionsView;

    private PromotionsAdapter adapter;
    /**
     * The location that the opt-in prompt and the accepted/declined checks refer to. It is null
     * when the intent did not carry one.
     */
    private Location lastLocation;
    /**
     * Shared with the adapter, so it is only cleared and filled in place and never reassigned.
     * notifyDataSetChanged then shows the new contents.
     */
    private List<GasStationDTO> gasStations = new ArrayList<>();
    /**
     * When null or empty, no station filtering is applied.
     */
    private List<GasStationDTO> gasStationsFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotions_list);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            lastLocation = bundle.getParcelable("lastProcessedLocationExtra");
            gasStationsFilter = bundle.getParcelableArrayList("gas_stations_filter_extra");
        }

        initViews();
        loadGasStations();
    }

    /**
     * Each added station logs a shown event for every one of its promotions. Callers only pass
     * stations with a non-empty promotion list.
     */
    private void addStation(GasStationDTO station) {
        gasStations.add(station);
        for (PromotionAnDTO promo: station.getPromotionsAn()) {
            com.valdador.app.analytics.AnalyticsTracker.logPromotionShowed(promo.getPromotionID(), station.getInternalEESSID(), station.getNetworkID());
        }
    }

    private void initViews() {
        // Binding has to come first, since the following steps all use the bound views.
        ButterKnife.bind(this);

        setWindowBackground();
        setupActionBar();
        // The loading view is left alone here because loadGasStations makes it visible right
        // after.
        hideAllViews();
        setupAdapter();
    }

    private void finishWithResult(GasStationDTO gasStation, boolean isAddress) {
        Intent finishIntent = new Intent();
        finishIntent.putExtra("result", gasStation);
        finishIntent.putExtra("addressPromotionClicked", isAddress);
        setResult(Activity.RESULT_OK, finishIntent);
        finish();
    }

    private void loadGasStations() {
        loadingView.setVisibility(View.VISIBLE);

        new GetProcessedGasStationsUseCase(this).getGasStationsWithPromotions(new Callback<List<GasStationDTO>>() {
            @Override
            public void onSuccess(List<GasStationDTO> result) {
                // Cleared first so a repeated load replaces the previous stations rather than
                // appending to them.
                gasStations.clear();
                if (result != null) {
                    for (GasStationDTO station : result) {
                        // Stations without promotions are skipped entirely, even if they appear in
                        // the filter.
                        if ((station.getPromotionsAn() != null) && (station.getPromotionsAn().size() > 0)) {
                            // When a filter is given, only stations contained in it are listed
                            if ((gasStationsFilter != null) && (gasStationsFilter.size() > 0)) {
                                for (GasStationDTO gasStationFilter: gasStationsFilter) {
                                    // A station matches a filter entry by equal non-null internal
                                    // IDs. It is added once for each matching entry, so a filter
                                    // listing the same station twice adds it twice.
                                    if ((station.getInternalEESSID() != null)
                                            && (gasStationFilter.getInternalEESSID() != null)
                                            && station.getInternalEESSID()
                                            .equals(gasStationFilter.getInternalEESSID())) {
                                        addStation(station);
                                    }
                                }
                            } else {
                                addStation(station);
                            }
                        }
                    }
                }
                updateView();
            }
            @Override
            public void onError(Throwable error) {
                // On error the list keeps its previous contents. On the first load it is empty, so
                // the prompt or the no-promotions view is shown.
                updateView();
            }
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

   /**
    * Opens the detail screen for the tapped promotion with request code 300, the code
    * onActivityResult checks. REORDER_TO_FRONT brings an existing detail instance forward instead
    * of stacking a new one.
    */
   private GasStationWithPromotionsRowView.GasStationWithPromotionsRowViewListener promotionsRowViewListener = new GasStationWithPromotionsRowView.GasStationWithPromotionsRowViewListener() {
        public void onPromotionClicked(PromotionAnDTO promo) {
            Intent promotionDetailActivityIntent = new Intent(PromotionsListActivity.this, PromotionDetailActivity.class);
            promotionDetailActivityIntent.putExtra("promoExtra", promo);
            promotionDetailActivityIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(promotionDetailActivityIntent, 300);
        }
    };

    private void setupAdapter() {
        if (gasStations != null) {
            adapter = new PromotionsAdapter(this, gasStations, promotionsRowViewListener);
            stationsList.setAdapter(adapter);
        }
    }

    private void setWindowBackground() {
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_default_background));
    }


    /**
     * Either answer is stored for lastLocation, and then updateView re-evaluates which view to
     * show.
     */
    @OnClick void promotionsReceivePromosButtonClicked() {

        AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this,
                getResources().getString(R.string.promotions_promotions),
                getResources().getString(R.string.promotions_do_you_want_to_receive_promotions_at_this_area), 0);
        // Nothing is shown when the dialog helper returns no builder.
        if (builder != null) {
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PromotionSettings.getInstance().recordNotAllowedLocation(PromotionsListActivity.this, lastLocation);
                    updateView();
                }
            });

            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PromotionSettings.getInstance().recordFavoriteLocation(PromotionsListActivity.this, lastLocation);
                    updateView();
                    // Only acceptance may offer the rate-app prompt.
                    AnalyticsTracker.getInstance(PromotionsListActivity.this).onPromosShown();
                }
            });

            builder.show();
        }
    }

    /**
     * Both checks are made against lastLocation through PromotionSettings.
     */
    private boolean hasReceivePromotionsAccepted() {
        return PromotionSettings.getInstance().isNearFavorite(this, lastLocation);
    }

    private boolean hasReceivePromotionsDeclined() {
        return PromotionSettings.getInstance().isNearNotAllowedArea(this, lastLocation);
    }

    private void hideAllViews() {
        noPromotionsView.setVisibility(View.GONE);
        receivePromotionsView.setVisibility(View.GONE);
        stationsList.setVisibility(View.GONE);
    }

    /**
     * If stations are present, the list is shown. With none, the no-promotions message appears
     * once the user has answered the prompt for this location, and otherwise the prompt itself
     * appears.
     */
    private void updateView() {
        if (gasStations.size() == 0) {
            if (hasReceivePromotionsAccepted() || hasReceivePromotionsDeclined()) {
                showNoPromotionsView();
            } else {
                showReceivePromotionsView();
            }
        } else {
            showStationsList();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each of the three show methods also hides the loading view, so any outcome of a load ends
     * the loading state.
     */
    private void showNoPromotionsView() {
        noPromotionsView.setVisibility(View.VISIBLE);
        receivePromotionsView.setVisibility(View.GONE);
        stationsList.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void showStationsList() {
        noPromotionsView.setVisibility(View.GONE);
        receivePromotionsView.setVisibility(View.GONE);
        stationsList.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    private void showReceivePromotionsView() {
        noPromotionsView.setVisibility(View.GONE);
        receivePromotionsView.setVisibility(View.VISIBLE);
        stationsList.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen started with request code 300 are handled.
        if ((requestCode == 300) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            if (data.getExtras().size() > 0) {
                // A missing station falls back to an empty GasStationDTO and a missing flag falls
                // back to false. The result is then forwarded to this activity's caller, which
                // also closes this list.
                GasStationDTO gasStationDTO = new GasStationDTO();
                if (data.getExtras().get("result") != null) {
                    gasStationDTO = (GasStationDTO) data.getExtras().get("result");
                }
                boolean addressPromotionClicked = false;
                if (data.getExtras().get("addressPromotionClicked") != null) {
                    addressPromotionClicked = (boolean) data.getExtras().get("addressPromotionClicked");
                }
                finishWithResult(gasStationDTO, addressPromotionClicked);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
