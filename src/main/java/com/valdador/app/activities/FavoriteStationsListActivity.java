/*
 * Lists the saved favorite stations and lets the user pick one, rename one, or delete some.
 * Loading has two stages. First all processed stations are fetched asynchronously. Then, whether
 * that fetch succeeds or fails, LoadStationsTask reads the favorites, refreshes them with live
 * data, saves them, filters out excluded networks and sorts them by price before setupList shows
 * them. A tap returns the chosen station to the caller. A long press starts multi-select mode,
 * whose menu renames or deletes stations. Flags set by those edits are reported when the screen
 * closes, so the caller can reload its stations.
 */
package com.valdador.app.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.adapters.GasStationPriceAdapter;
import com.valdador.app.dialogs.FavoriteNameDialog;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.views.GasStationPriceRowView;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.usecases.processedGasStations.GetProcessedGasStationsUseCase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This activity contains a list of the previously saved gas stations with some custom options
 */
public class FavoriteStationsListActivity extends BaseActivity {

    @BindView(R.id.stations_list)
    ListView stationsList;
    @BindView(R.id.no_favorite_stations_view)
    LinearLayout noFavoriteStationsView;
    @BindView(R.id.loading_view)
    View loadingView;

    /**
     * This is the list the rows display, filtered and sorted. Row positions in the ListView index
     * into it.
     */
    private ArrayList<GasStationDTO> favoriteStations = new ArrayList<>();
    /**
     * Every saved favorite, those of filtered-out networks too, as the load task read them. Renames
     * and deletions are saved through it, so hidden favorites stay in storage.
     */
    private ArrayList<GasStationDTO> savedStations = new ArrayList<>();
    /**
     * This stays null until the fetch of all stations succeeds; mergeStationData checks for that.
     */
    private List<GasStationDTO> allStations;
    private GasStationPriceAdapter adapter;
    private Handler handler = new Handler();
    /**
     * This holds the delayed long-press action so that onPause can cancel it.
     */
    private Runnable pendingRunnable;
    /**
     * While this is true, a tap toggles the row's selection instead of returning the station.
     */
    private boolean actionModeActive;
    /**
     * reloadStations is set by a rename and reloadFromServer by a delete. Both results give
     * reloadFromServer priority, so only one reload extra is sent.
     */
    private boolean reloadStations = false;
    private boolean reloadFromServer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_stations_list);
        ButterKnife.bind(this);

        // The restored list is replaced when the load task finishes, because the task always
        // reassigns favoriteStations.
        if (savedInstanceState != null) {
            actionModeActive = savedInstanceState.getBoolean("isActionModeActiveState", false);
            favoriteStations = savedInstanceState.getParcelableArrayList("favoriteStationsState");
        }

        enableHomeButton();
        setWindowBackground();
        loadFavoriteStations();
    }

    /**
     * Shows either the list or the empty-state view, based on the current filtered list.
     */
    private void updateEmptyView() {
        if (!favoriteStations.isEmpty()) {
            stationsList.setVisibility(View.VISIBLE);
            noFavoriteStationsView.setVisibility(View.GONE);
        } else {
            stationsList.setVisibility(View.GONE);
            noFavoriteStationsView.setVisibility(View.VISIBLE);
        }
    }

    private void returnResult(GasStationDTO stationDTO) {
        final Intent intent = new Intent();
        intent.putExtra("result", stationDTO);
        // Only one reload flag is added. A deletion wins over a rename.
        if (reloadFromServer) {
            intent.putExtra("reloadGasStationsFromServer", reloadFromServer);
        } else if (reloadStations) {
            intent.putExtra("reloadGasStations", reloadStations);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadFavoriteStations() {
        loadingView.setVisibility(View.VISIBLE);
        new GetProcessedGasStationsUseCase(this).getAllGasStations(new Callback<List<GasStationDTO>>() {
            @Override
            public void onError(Throwable throwable) {
                // Loading still goes ahead when the fetch fails. allStations then stays null and
                // the favorites keep their stored data.
                new LoadStationsTask(FavoriteStationsListActivity.this).execute();
            }

            @Override
            public void onSuccess(List<GasStationDTO> gasStationDTOS) {
                allStations = gasStationDTOS;
                new LoadStationsTask(FavoriteStationsListActivity.this).execute();
            }
        });
    }

    private void enableHomeButton() {
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Holds the activity only weakly, so a running task does not keep a closed screen in memory.
     * Each step does nothing if the activity has been collected.
     */
    private static class LoadStationsTask extends AsyncTask<Integer, Integer, Integer> {

        private WeakReference<FavoriteStationsListActivity> activityRef;

        private LoadStationsTask(FavoriteStationsListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().favoriteStations = new ArrayList<>(GasStationsLogic.getInstance().getSavedStations(activityRef.get()));
                // This runs on the background thread. It merges live data into the unfiltered
                // favorites and writes them to storage.
                activityRef.get().mergeStationData();
                // This keeps the full list before filtering, so edits can be saved without losing
                // hidden favorites.
                activityRef.get().savedStations = activityRef.get().favoriteStations;
                activityRef.get().favoriteStations = new ArrayList<>(GasStationsLogic.getInstance().filterExcludedNetworks(activityRef.get(), activityRef.get().favoriteStations));
                // The list is sorted only when it has entries. The comparator orders by price.
                if (activityRef.get().favoriteStations != null && !activityRef.get().favoriteStations.isEmpty()) {
                    Collections.sort(activityRef.get().favoriteStations, GasStationDTO.COMPARE_BY_PRICE);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // onPostExecute runs on the main thread, so the list views can be touched here.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setupList();
                activityRef.get().loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This is called after each load and after each delete.
     */
    private void setupList() {
        updateEmptyView();

        // The adapter is created once. Later calls swap its list, so rows keep using the same
        // listener.
        if (adapter == null) {
            adapter = new GasStationPriceAdapter(this, stationsList, favoriteStations, (position, stationDTO, view) -> onRowAction(position, stationDTO, view));
        } else {
            adapter.setStations(favoriteStations);
            adapter.notifyDataSetChanged();
        }

        stationsList.setAdapter(adapter);
        stationsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        stationsList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // The title shows one string for a single checked row, and for two or more it
                // shows the other string with {num} replaced, for example "3" when three rows are
                // checked. With no rows checked the title is empty.
                mode.setTitle(stationsList.getCheckedItemCount() == 1 ? getString(R.string.favorites_menu_selected_one) :
                        stationsList.getCheckedItemCount() > 1 ? getString(R.string.favorites_menu_selected_many).
                                replace("{num}", Integer.toString(stationsList.getCheckedItemCount())) : "");
                // Rename is offered only when exactly one row is checked, because each checked row
                // would open its own dialog.
                mode.getMenu().findItem(R.id.item_edit).setVisible(stationsList.getCheckedItemCount() == 1);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                getMenuInflater().inflate(R.menu.menu_contextual_favorites, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_edit:
                        // The loop finds checked rows by position in favoriteStations, which
                        // matches the ListView's row order.
                        for (int i = 0; i < favoriteStations.size(); i++) {
                            if (stationsList.isItemChecked(i)) {
                                final GasStationDTO stationDTO = favoriteStations.get(i);
                                final FavoriteNameDialog dialog = FavoriteNameDialog.newInstance(stationDTO.getName());
                                dialog.setListener(new FavoriteNameDialog.FavoriteNameListener() {
                                    @Override
                                    public void onNameEntered(String name) {
                                        // An empty name is ignored, so the station keeps its old
                                        // name.
                                        if (!TextUtils.isEmpty(name)) {
                                            stationDTO.setName(name);
                                            // The rename is saved through savedStations, not the
                                            // filtered list.
                                            GasStationsLogic.getInstance().saveStations(FavoriteStationsListActivity.this, savedStations);
                                            adapter.notifyDataSetChanged();
                                            reloadStations = true;
                                        }
                                    }

                                    @Override
                                    public void onDismissed() {

                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "edit_favorite");
                            }
                        }
                        break;
                    case R.id.item_delete:
                        deleteCheckedStations();
                        // The action mode is closed after a delete. A rename leaves it open.
                        mode.finish();
                        break;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Resets the flag so that taps return stations again.
                actionModeActive = false;
            }
        });
    }

    private void setWindowBackground() {
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_default_background));
    }

    /**
     * `what` tells which row event happened. The same tap is read differently depending on whether
     * multi-select is active.
     */
    private void onRowAction(int what, GasStationDTO stationDTO, View view) {
        if (what == GasStationPriceRowView.GAS_STATION_LIST_ITEM_CLICKED && !actionModeActive) {
            returnResult(stationDTO);
        } else if (what == GasStationPriceRowView.GAS_STATION_LIST_ITEM_LONG_CLICKED && !actionModeActive) {
            pendingRunnable = () -> startRowSelection(stationDTO);
            // Starting selection is delayed by 275 ms. onPause can cancel it if the screen leaves
            // before then.
            handler.postDelayed(pendingRunnable, 275);
        } else if (what == GasStationPriceRowView.GAS_STATION_LIST_ITEM_CLICKED) {
            // indexOf matches with equals and finds the first equal station, which gives the
            // ListView position to toggle.
            int position = favoriteStations.indexOf(stationDTO);
            stationsList.setItemChecked(position, !stationsList.isItemChecked(position));
        }
    }

    /**
     * Checking a row while the list is in modal multiple-choice mode opens the contextual action
     * mode.
     */
    private void startRowSelection(GasStationDTO stationDTO) {
        actionModeActive = true;
        int position = favoriteStations.indexOf(stationDTO);
        stationsList.setItemChecked(position, !stationsList.isItemChecked(position));
    }

    private void mergeStationData() {
        // allStations stays unset when loading all stations failed
        if (allStations != null) {
            // Each favorite takes its price, logos, price type, discount and distance from the
            // first station with the same internal id. Favorites with no match keep their stored
            // values.
            for (GasStationDTO stationDTO : favoriteStations) {
                for (GasStationDTO otherStation : allStations) {
                    if (stationDTO.getInternalEESSID().equals(otherStation.getInternalEESSID())) {
                        stationDTO.currentGasPrice = otherStation.currentGasPrice;
                        stationDTO.mapLogoResId = otherStation.mapLogoResId;
                        stationDTO.listLogoResId = otherStation.listLogoResId;
                        stationDTO.priceTypeId = otherStation.priceTypeId;
                        stationDTO.currentDiscount = otherStation.currentDiscount;
                        stationDTO.setDistanceToPoint(otherStation.getDistanceToPoint());
                        break;
                    }
                }
            }
        }
        // The favorites are saved even when allStations is null. The list saved here has not been
        // filtered yet.
        GasStationsLogic.getInstance().saveStations(this, favoriteStations);
    }

    /**
     * Builds a new display list from the unchecked rows and removes the checked stations from the
     * full saved list.
     */
    private void deleteCheckedStations() {
        ArrayList<GasStationDTO> newList = new ArrayList<>();
        for (int i = 0; i < favoriteStations.size(); i++) {
            if (!stationsList.isItemChecked(i)) {
                newList.add(favoriteStations.get(i));
            } else {
                // List.remove(Object) matches by equals and removes only the first equal entry.
                savedStations.remove(favoriteStations.get(i));
            }
        }
        // For example, five rows with two checked leave newList with three entries; 3 < 5, so the
        // caller is told to reload from the server.
        if (newList.size() < favoriteStations.size()) {
            reloadFromServer = true;
        }
        favoriteStations = newList;
        GasStationsLogic.getInstance().saveStations(this, savedStations);
        setupList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        final Intent data = new Intent();
        // Reports the same flags as returnResult with the same priority, but without a chosen
        // station.
        if (reloadFromServer) {
            data.putExtra("reloadGasStationsFromServer", reloadFromServer);
            setResult(RESULT_OK, data);
        } else if (reloadStations) {
            data.putExtra("reloadGasStations", true);
            setResult(RESULT_OK, data);
        } else {
            // The result is canceled only when nothing was renamed or deleted.
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This stops a pending long-press action from starting selection after the screen is
        // paused.
        handler.removeCallbacks(pendingRunnable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The displayed list is saved along with the selection flag, so the list has something to
        // show until the reload finishes.
        outState.putBoolean("isActionModeActiveState", actionModeActive);
        outState.putParcelableArrayList("favoriteStationsState", favoriteStations);
    }
}
