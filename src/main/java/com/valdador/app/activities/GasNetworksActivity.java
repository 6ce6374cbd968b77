/*
 * Shows the user's stored gas networks in a list and lets them mark each one as filtered, either
 * one at a time or all at once. After each change the whole list is written back to
 * UserPreferences. The adapter and the shared networks list are created once, and loadNetworks
 * refills that same list from preferences so the adapter sees the new contents. A network's
 * discount button starts NetworkDiscountActivity with request 1000. An OK reply carrying a network
 * updates preferences, is kept as selectedNetwork, and the list reloads. On back, a kept network
 * is returned to the caller as the result, and it survives recreation through the saved instance
 * state.
 */
package com.valdador.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.adapters.GasNetworkAdapter;
import com.valdador.app.managers.UserPreferences;
import com.valdador.app.views.NetworkView;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.NetworksDTO;

import java.util.ArrayList;
import java.util.List;

public class GasNetworksActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.checkedRemoveAll)
    CheckedTextView checkedRemoveAll;

    @BindView(R.id.checkedAddAll)
    CheckedTextView checkedAddAll;

    private GasNetworkAdapter adapter;
    /**
     * Last network returned from the discount screen; it stays null until one comes back, and it
     * decides whether onBackPressed sets a result.
     */
    private GasNetworkAnDTO selectedNetwork = null;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps pointing at the current data.
     */
    private List<GasNetworkAnDTO> networks = new ArrayList<>();

    /**
     * Builds the adapter only on the first call, so later calls from onActivityResult just reload
     * data; it needs listView bound, so it must run after ButterKnife.bind.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new GasNetworkAdapter(this, networks, new NetworkView.NetworkViewListener() {
                @Override
                public void onCheckBoxClicked(GasNetworkAnDTO gasNetwork) {
                    if (null != gasNetwork) {
                        // Flips the flag on the object held in networks itself, so the save below
                        // writes the change; false becomes true and true becomes false.
                        boolean newFilter = !gasNetwork.getFiltered();
                        gasNetwork.setFiltered(newFilter);
                        adapter.notifyDataSetChanged();
                        // The full list, not just the clicked network, is wrapped and saved.
                        NetworksDTO userNetworks = new NetworksDTO();
                        userNetworks.setGasNetworks(networks);
                        UserPreferences.getInstance().saveNetworks(GasNetworksActivity.this, userNetworks);
                    }
                }

                @Override
                public void onDiscountButtonClicked(GasNetworkAnDTO gasNetwork) {
                    Intent intent = new Intent(GasNetworksActivity.this, NetworkDiscountActivity.class);
                    intent.putExtra("gasNetworkExtra", gasNetwork);
                    // REORDER_TO_FRONT brings an existing discount screen forward instead of
                    // stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Request code 1000 is the value onActivityResult checks for.
                    startActivityForResult(intent, 1000);
                }
            });
            listView.setAdapter(adapter);
        }
        loadNetworks();
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void bindListeners() {
        checkedRemoveAll.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               doRemoveAll(v);
           }
        });
        checkedAddAll.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               doAddAll(v);
           }
        });
    }

    private void doRemoveAll(View v) {
        uncheckAll();
    }

    private void doAddAll(View v) {
        checkAll();
    }

    /**
     * Runs on every initAdapter call; if preferences hold no networks, the list ends up empty.
     */
    private void loadNetworks() {
        networks.clear();
        networks.addAll(UserPreferences.getInstance().getNetworks(this));
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses adapter without a null check, so it relies on initAdapter having run in onCreate before
     * the buttons can be clicked.
     */
    private void uncheckAll() {
        for(int i=0; i<networks.size(); i++) {
            GasNetworkAnDTO gasNetwork = networks.get(i);
            gasNetwork.setFiltered(false);
            networks.set(i, gasNetwork);
        }
        adapter.notifyDataSetChanged();
        NetworksDTO userNetworks = new NetworksDTO();
        userNetworks.setGasNetworks(networks);
        UserPreferences.getInstance().saveNetworks(GasNetworksActivity.this, userNetworks);
    }

    /**
     * Same as uncheckAll with the flag set to true; each call saves the whole list again.
     */
    private void checkAll() {
        for(int i=0; i<networks.size(); i++) {
            GasNetworkAnDTO gasNetwork = networks.get(i);
            gasNetwork.setFiltered(true);
            networks.set(i, gasNetwork);
        }
        adapter.notifyDataSetChanged();
        NetworksDTO userNetworks = new NetworksDTO();
        userNetworks.setGasNetworks(networks);
        UserPreferences.getInstance().saveNetworks(GasNetworksActivity.this, userNetworks);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // result of update network
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null && intent.hasExtra("result")) {
                    // The returned network is stored in preferences first, so the reload in
                    // initAdapter picks up the edit.
                    selectedNetwork = (GasNetworkAnDTO) intent.getExtras().get("result");
                    UserPreferences.getInstance().updateNetwork(this, selectedNetwork);
                }
                // Reloads on any OK result for request 1000, even when no result extra came back.
                initAdapter();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only a network edited on the discount screen is reported; otherwise no result is set and
        // the caller gets the default.
        if (selectedNetwork != null) {
            Intent intent = new Intent();
            intent.putExtra("result", selectedNetwork);
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_networks);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            // Restores the edited network so it is still returned on back after the activity is
            // recreated.
            selectedNetwork = savedInstanceState.getParcelable("updatedNetworkState");
        }

        setupActionBar();
        bindListeners();
        initAdapter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed
     * so that the state can be restored in onCreate(Bundle) or onRestoreInstanceState(Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores null when nothing was edited, and onCreate then reads back null.
        savedInstanceState.putParcelable("updatedNetworkState", selectedNetwork);
    }
}
