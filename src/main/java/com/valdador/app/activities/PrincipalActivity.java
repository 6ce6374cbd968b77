/*
 * Runs the main screen, which hosts the gas map fragment and a left drawer that lists the settings
 * entries, built from resource arrays and user preferences. Dialogs opened from the drawer save
 * new settings and raise the two reload flags, and onDrawerClosed turns those flags into a station
 * reload on the map. The billing callbacks add or remove the remove-ads entry and hide the map ad.
 * Remote config supplies the status id shown in the app status entry. onCreate must run initScreen
 * before anything that edits menuEntries can act, because the entry updaters index into that list.
 */
package com.valdador.app.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.valdador.R;
import com.valdador.app.adapters.MenuAdapter;
import com.valdador.app.analytics.DialogUtils;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.analytics.ListEventListener;
import com.valdador.app.analytics.Validator;
import com.valdador.app.custommodel.MenuEntry;
import com.valdador.app.dialogs.FeedbackDialogFragment;
import com.valdador.app.dialogs.GasStationsRangeFragment;
import com.valdador.app.dialogs.GasTypeDialogFragment;
import com.valdador.app.dialogs.InfoDialogFragment;
import com.valdador.app.dialogs.TankDataFragment;
import com.valdador.app.fragments.GasMapFragment;
import com.valdador.app.managers.AdsPreferences;
import com.valdador.app.managers.AppStatusHelper;
import com.valdador.app.managers.BitmapCache;
import com.valdador.app.managers.UserPreferences;
import com.valdador.app.managers.billing.BillingManager;
import com.valdador.app.views.MenuEntryView;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.usecases.notifyIssue.NotifyIssueUseCase;
import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrincipalActivity extends BaseActivity {
    /**
     * 1-based number of the tip shown in the tips entry. setupMenu resets it to 1, and each click
     * on that entry moves it forward, wrapping back to 1 after the count in tips_number_of_tips.
     */
    private int tipIndex;
    /**
     * Read from remote config as a double and cast to int for the status text. Only the value 2.0
     * marks the status entry as checked.
     */
    private double statusId;
    private GasMapFragment mapFragment;
    private GasTypeDialogFragment gasTypeFragment;
    private GasStationsRangeFragment gasStationsRangeFragment;
    private Fragment currentFragment;
    private BillingManager billingManager;
    /**
     * Holds one of the GoogleMap MAP_TYPE constants. It is kept both in the instance state and in
     * UserPreferences.
     */
    private int mapType;
    /**
     * Set in onPause and cleared in onResume. The feedback result dialogs are shown only while it
     * is false, so none opens over a paused screen.
     */
    private boolean paused = false;
    /**
     * Set by a gas type change or a networks screen result. onDrawerClosed uses it to call
     * reloadStations.
     */
    private boolean shouldReloadGasStations = false;
    /**
     * Set by a range change or a changed networks subtitle. onDrawerClosed uses it to call
     * reloadNearbyStations, and it takes priority over shouldReloadGasStations.
     */
    private boolean shouldRequestGasStations = false;
    /**
     * Within this class it is only restored in onCreate and written back in onSaveInstanceState.
     */
    private int feedbackTimeoutCounter = 0;
    /**
     * Stays true until the consent callback fires. Until then onResume does not refresh the
     * networks entry.
     */
    private boolean firstResume = true;
    /**
     * Becomes true once the billing client setup finishes. Until then the remove-ads entry is
     * neither shown nor purchasable.
     */
    private boolean billingReady = false;
    /**
     * Raised only when the purchase is launched from the menu. It makes the success dialog appear
     * for that purchase, and not for a purchase that is merely restored at startup.
     */
    private boolean pendingRemoveAds = false;


    /**
     * gasTypeIds and gasTypeValues are parallel resource arrays that are paired by index into
     * fuelTypeLabels. The loop runs over the ids, so the values array must be at least as long.
     */
    private String[] gasTypeIds;
    private String[] gasTypeValues;
    private Map<String, String> fuelTypeLabels;
    /**
     * These are paired the same way as the gas type arrays, into stationsToShowLabels, which maps
     * a stored range id to the label shown in the drawer.
     */
    private String[] stationsToShowIds;
    private String[] stationsToShowValues;
    private Map<String, String> stationsToShowLabels;
    /**
     * Ordered rows of the drawer. updateGasStationsRangeEntry and updateGasTypeEntry write to the
     * fixed positions 0 and 2, so inserting rows ahead of them would make those methods update the
     * wrong entry.
     */
    private List<MenuEntry> menuEntries;
    private MenuAdapter menuAdapter;


    /**
     * These fields are filled by ButterKnife.bind in onCreate, which must run before any of them
     * is used.
     */
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.left_drawer) LinearLayout leftDrawer;
    @BindView(R.id.left_drawer_list) ListView leftDrawerList;
    @BindView(R.id.select_standard) CheckedTextView selectStandard;
    @BindView(R.id.select_hybrid) CheckedTextView selectHybrid;
    @BindView(R.id.select_satellite) CheckedTextView selectSatellite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        ButterKnife.bind(this);

        // The restored mapType is later replaced in setupDrawer by the value stored in
        // preferences. The two flags and the counter survive recreation only through this bundle.
        if (savedInstanceState != null) {
            mapType = savedInstanceState.getInt("mapTypeState");
            shouldReloadGasStations = savedInstanceState.getBoolean("shouldReloadGasStationsState");
            shouldRequestGasStations = savedInstanceState.getBoolean("shouldRequestGasStationsState");
            feedbackTimeoutCounter = savedInstanceState.getInt("feedbackTimeoutCounterState");
        }

        AnalyticsTracker.initialize(this);

        // When the menu is first built billingReady is usually still false. The remove-ads entry
        // is then inserted later, by updateRemoveAdsEntry, once setup finishes.
        initBilling();

        requestConsent();

        // Looks up mapFragment and builds the drawer menu. Consent callbacks that arrive before
        // this point find menuEntries null, and updateNetworksEntry then does nothing.
        initScreen();
    }

    @Override
    protected void onDestroy() {
        // Releases the billing client connection that initBilling created.
        if (billingManager != null) {
            billingManager.release();
        }

        super.onDestroy();
    }

    private void setupDrawer() {
        // onDrawerOpened() and onDrawerClosed() are the only drawer callbacks handled. onDrawerOpened() clears both reload flags and asks
        // for consent again, so only changes made after that point trigger a reload in onDrawerClosed().
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View view) {
                shouldReloadGasStations = false;
                shouldRequestGasStations = false;
                requestConsent();
            }

            @Override
            public void onDrawerClosed(View view) {
                // Without a stored gas type, ensureGasTypeSelected opens the picker and nothing
                // reloads. shouldRequestGasStations wins over shouldReloadGasStations. The flags
                // are not cleared here, only in onDrawerOpened().
                if (mapFragment == null || !ensureGasTypeSelected()) {
                    return;
                }
                if (shouldRequestGasStations) {
                    mapFragment.reloadNearbyStations();
                    return;
                }
                if (shouldReloadGasStations) {
                    mapFragment.reloadStations();
                }
            }
        });

        // The menu is built before the stored map type is applied. setMapType does not touch the
        // menu, but it does need the select buttons and mapFragment.
        setupMenu();
        setupSelectButtons();

        // Logging is off here (false), so restoring the saved type at startup is not recorded as a
        // user change.
        setMapType(UserPreferences.getInstance().getMapType(this), false);
    }

    /**
     * Each button saves and logs its map type, then closes the drawer. Closing the drawer also
     * runs onDrawerClosed.
     */
    private void setupSelectButtons() {
        selectStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(GoogleMap.MAP_TYPE_NORMAL, true);
                drawerLayout.closeDrawers();
            }
        });
        selectHybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(GoogleMap.MAP_TYPE_HYBRID, true);
                drawerLayout.closeDrawers();
            }
        });
        selectSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(GoogleMap.MAP_TYPE_SATELLITE, true);
                drawerLayout.closeDrawers();
            }
        });
    }

    /**
     * The callback clears firstResume, so later resumes refresh the networks entry. It also
     * refreshes that entry right away, which can raise shouldRequestGasStations.
     */
    private void requestConsent() {
        BitmapCache.getInstance().showConsentForm(this, new BitmapCache.ConsentCallback() {
            @Override
            public void onConsentResult() {
                firstResume = false;
                updateNetworksEntry();
            }
        });
    }

    private String getFuelConsumptionSummary() {
        return getString(R.string.onboarding_step_2_fuel_consumption_format,
                UserPreferences.getInstance().getFuelConsumption(this));
    }

    private String getGasStationsRange() {
        return UserPreferences.getInstance().getGasStationsRange(this);
    }

    private String getGasType() {
        return UserPreferences.getInstance().getGasType(this);
    }

    private String getTankCapacitySummary() {
        return getString(R.string.onboarding_step_2_tank_capacity_format,
                UserPreferences.getInstance().getTankCapacity(this));
    }

    /**
     * The type is saved both in the field and in preferences before updateMapTypeButtons reads the
     * field. Passing isLogEvent tells the analytics call whether this is a user action.
     */
    private void setMapType(int type, boolean isLogEvent) {
        mapType = type;
        UserPreferences.getInstance().setMapType(this, type);
        updateMapTypeButtons();
        AnalyticsTracker.logMapTypeChange(type, isLogEvent);
    }

    private void initBilling() {
        billingManager = new BillingManager(this, new BillingManager.BillingListener() {
            @Override
            public void onBillingClientSetupFinished() {
                billingReady = true;
                updateRemoveAdsEntry();
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                AdsPreferences adsPreferences = AdsPreferences.getInstance(PrincipalActivity.this);
                boolean found = false;
                for (Purchase purchase : purchases) {
                    if (purchase.getSku().equals("com.valdador.iap.remove_ads")) {
                        found = true;
                        if (!adsPreferences.getInAppRemoveAdsPurchased()) {
                            adsPreferences.setInAppRemoveAdsPurchased(true);
                            if (pendingRemoveAds) {
                                pendingRemoveAds = false;
                                showPurchaseSuccessDialog();
                            }
                            updateRemoveAdsEntry();
                            if (mapFragment != null) {
                                mapFragment.hideAd();
                            }
                        }
                    }
                }
                if (!found && adsPreferences.getInAppRemoveAdsPurchased()) {
                    adsPreferences.setInAppRemoveAdsPurchased(false);
                }
            }
        });
    }


    /**
     * The bundle comes from setupMenu and holds a title and a type of "capacity" or "consumption".
     * The type also serves as the fragment tag.
     */
    private void showTankDataDialog(MenuEntry menuEntry) {
        Bundle bundle = menuEntry.getBundle();
        String title = bundle.getString("title");
        String dataType = bundle.getString("type");
        TankDataFragment tankDataFragment = TankDataFragment.newInstance(title, dataType);
        tankDataFragment.show(getSupportFragmentManager(), dataType);
    }

    /**
     * When the dialog allows sending, the comment and email go through NotifyIssueUseCase. Success
     * shows an info dialog, and only if the activity is not paused and its state is not saved.
     * Failure shows an error dialog only when not paused.
     */
    private void showFeedbackDialog() {
        FeedbackDialogFragment feedbackDialogFragment = FeedbackDialogFragment.newInstance();
        feedbackDialogFragment
                .setListener(new FeedbackDialogFragment.OnFeedbackSubmitListener() {
                    @Override
                    public void onFeedbackResult(boolean canSend, String comments, String email) {
                        if (canSend) {
                            new NotifyIssueUseCase()
                                    .notifyIssue(comments, email, new NotifyIssueUseCase.NotifyIssueListener() {
                                        @Override
                                        public void onNotifyIssueFinished(boolean sent) {
                                            if (sent) {
                                                if (!paused) {
                                                    DialogFragment infoDialogFragment = InfoDialogFragment
                                                            .newInstance(
                                                                    getString(R.string.notification),
                                                                    getString(R.string.contact_mail_comment_sent_successfully),
                                                                    R.drawable.toast_send_img);
                                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                                    if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                                                        infoDialogFragment.show(fragmentManager, "send_feedback");
                                                    }
                                                }
                                                return;
                                            }
                                            if (!paused) {
                                                DialogUtils.createDialogBuilder(PrincipalActivity.this,
                                                        "", getString(R.string.contact_mail_error_sending_comment), 0).
                                                        show();
                                            }
                                        }

                                        @Override
                                        public void onNotifyIssueNotValid() {

                                        }
                                    });
                        }
                    }
                });


        feedbackDialogFragment.show(getSupportFragmentManager(), "feedback");
    }

    private void showGasStationsRangeDialog() {
        // A new range dialog is built only when none exists or the previous instance fails its isAdded()
        // check.
        if (gasStationsRangeFragment == null || !gasStationsRangeFragment.isAdded()) {
            gasStationsRangeFragment = GasStationsRangeFragment.newInstance(getGasStationsRange());
            gasStationsRangeFragment.setListener(
                    new GasStationsRangeFragment.OnRangeSelectedListener() {
                        @Override
                        public void onRangeSelected(DialogFragment dialogFragment, String range) {
                            String rangeSelected = UserPreferences.getInstance().getGasStationsRange(PrincipalActivity.this);
                            // Only a real change is handled. It saves and logs the range,
                            // refreshes the row at position 0 and raises shouldRequestGasStations,
                            // so the nearby stations are fetched when the drawer closes.
                            if (!range.equals(rangeSelected)) {
                                saveGasStationsRange(range);
                                updateGasStationsRangeEntry();
                                shouldRequestGasStations = true;
                            }
                        }
                    });
            gasStationsRangeFragment.show(getSupportFragmentManager(), "settings_gas_stations_range");
        }
    }

    private void showGasTypeDialog() {
        if (gasTypeFragment == null || !gasTypeFragment.isAdded()) {
            gasTypeFragment = GasTypeDialogFragment.newInstance(getGasType());
            gasTypeFragment
                    .setListener(new GasTypeDialogFragment.OnGasTypeSelectedListener() {
                        @Override
                        public void onGasTypeSelected(DialogFragment dialogFragment, String type) {
                            String gasType = UserPreferences.getInstance().getGasType(PrincipalActivity.this);
                            // A stored type that is null or empty means this is the first
                            // selection, and that fact is passed to the analytics log.
                            boolean isFirst = gasType == null || gasType.equals("");
                            if (!type.equals(gasType)) {
                                saveGasType(type, isFirst);
                                updateGasTypeEntry();
                                // When the picker was opened with the drawer hidden, for example
                                // by ensureGasTypeSelected from onResume, no drawer close will
                                // follow, so the reload happens at once. The flag is also set for
                                // the drawer path.
                                if (!(leftDrawer).isShown()) {
                                    mapFragment.reloadNearbyStations();
                                }
                                shouldReloadGasStations = true;
                            }
                        }
                    });
            gasTypeFragment.show(getSupportFragmentManager(), "settings_type_gas");
        }
    }

    private void showPurchaseSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        builder.setTitle(R.string.inapp_purchased_successful_title);
        builder.setMessage(R.string.inapp_purchased_successful_message);
        builder.setNeutralButton(R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Persists the range, then logs it. The caller refreshes the menu entry.
     */
    private void saveGasStationsRange(String range) {
        UserPreferences.getInstance().setGasStationsRange(this, range);
        AnalyticsTracker.logGasStationsToShow(range);
    }

    private void saveGasType(String type, boolean isFirst) {
        UserPreferences.getInstance().setGasType(this, type);
        AnalyticsTracker.logGasTypeChange(type, isFirst);
    }

    /**
     * Runs after each remote config fetch. It finds the status entry by its title and updates its
     * subtitle and checked state from statusId. If the menu is not built yet it does nothing.
     */
    private void refreshAppStatus() {
        if (menuEntries == null) {
            return;
        }

        int statusPosition = 0;
        MenuEntry statusEntry = null;
        for (MenuEntry menuEntry : menuEntries) {
            if (menuEntry.getTitleRes() == R.string.settings_app_status_title) {
                statusEntry = menuEntry;
                break;
            }
            statusPosition++;
        }

        if (statusEntry != null) {
            statusEntry.setSubtitle(AppStatusHelper.getStatusText((int) statusId, this));
            statusEntry.setChecked(statusId == 2.0);
            menuEntries.set(statusPosition, statusEntry);
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-reads the tank capacity and fuel consumption summaries from preferences into their rows,
     * which are found by title. It expects setupMenu to have built menuEntries.
     */
    public void refreshMenuEntries() {
        MenuEntry tankCapacityEntry = null;
        for (MenuEntry menuEntry : menuEntries) {
            if (menuEntry.getTitleRes() == R.string.title_tank_capacity) {
                tankCapacityEntry = menuEntry;
                break;
            }
        }
        if (tankCapacityEntry != null) {
            tankCapacityEntry.setSubtitle(getTankCapacitySummary());
        }

        MenuEntry fuelConsumptionEntry = null;
        for (MenuEntry menuEntry : menuEntries) {
            if (menuEntry.getTitleRes() == R.string.title_fuel_consume) {
                fuelConsumptionEntry = menuEntry;
                break;
            }
        }
        if (fuelConsumptionEntry != null) {
            fuelConsumptionEntry.setSubtitle(getFuelConsumptionSummary());
        }

        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The label maps are rebuilt on every call. The entry list and adapter are created only once,
     * and the click listener is attached again on each call.
     */
    private void setupMenu() {
        tipIndex = 1;

        gasTypeIds = getResources().getStringArray(R.array.gas_types_id);
        gasTypeValues = getResources().getStringArray(R.array.gas_types_values);

        fuelTypeLabels = new HashMap<String, String>();
        for (int i = 0; i < gasTypeIds.length; i++) {
            fuelTypeLabels.put(gasTypeIds[i], gasTypeValues[i]);
        }

        stationsToShowIds = getResources().getStringArray(R.array.gas_stations_to_show_id);
        stationsToShowValues = getResources().getStringArray(R.array.gas_stations_to_show_values);

        stationsToShowLabels = new HashMap<String, String>();
        for (int i = 0; i < stationsToShowIds.length; i++) {
            stationsToShowLabels.put(stationsToShowIds[i], stationsToShowValues[i]);
        }

        if (menuEntries == null) {
            menuEntries = new ArrayList<MenuEntry>();
            menuEntries.add(new MenuEntry(R.string.settings_gas_stations_to_show,
                    stationsToShowLabels.get(getGasStationsRange()),
                    GasStationsRangeFragment.class));
            // The empty subtitle is replaced by updateNetworksEntry. Because that method never
            // produces an empty string, its first run always finds a difference and raises
            // shouldRequestGasStations.
            menuEntries.add(new MenuEntry(R.string.settings_configure_gas_stations_networks, "", null));
            menuEntries.add(new MenuEntry(R.string.settings_change_your_type_of_gasoline,
                    fuelTypeLabels.get(getGasType()),
                    GasTypeDialogFragment.class));

            Bundle capacityExtras = new Bundle();
            capacityExtras.putString("title", getString(R.string.title_tank_capacity));
            capacityExtras.putString("type", "capacity");
            menuEntries.add(new MenuEntry(R.string.title_tank_capacity, getTankCapacitySummary(),
                    TankDataFragment.class, capacityExtras));

            Bundle consumptionExtras = new Bundle();
            consumptionExtras.putString("title", getString(R.string.title_fuel_consume));
            consumptionExtras.putString("type", "consumption");
            menuEntries.add(new MenuEntry(R.string.title_fuel_consume, getFuelConsumptionSummary(),
                    TankDataFragment.class, consumptionExtras));

            // This row goes directly before the status row, which is the same place
            // updateRemoveAdsEntry inserts it when billing becomes ready later.
            if (billingReady && !AdsPreferences.getInstance(this).getInAppRemoveAdsPurchased()) {
                menuEntries.add(new MenuEntry(R.string.settings_purchases_remove_ads,
                        getString(R.string.settings_purchases_remove_ads_subtitle), null));
            }

            menuEntries.add(new MenuEntry(R.string.settings_app_status_title,
                    AppStatusHelper.getStatusText((int) statusId, this),
                    statusId == 2.0, null));
            menuEntries.add(new MenuEntry(R.string.contact_comments_title, null,
                    FeedbackDialogFragment.class));

            // Starts at tip 1, which matches tipIndex being reset just above.
            menuEntries.add(new MenuEntry(R.string.tips_did_you_know, getString(R.string.tips_tip_1), null));

            menuEntries.add(new MenuEntry(R.string.settings_privacy_policy, null, null));
            menuEntries.add(new MenuEntry(R.string.settings_version_label, "", null));
        }
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(this, menuEntries);
        }
        menuAdapter.setListener(new ListEventListener<MenuEntry>() {

            @Override
            public void onItemEvent(int type, MenuEntry data, View view) {
                // 100 is the click event of a menu row
                if (type == MenuEntryView.MENU_ITEM_CLICKED) {
                    onMenuEntryClicked(data);
                }
            }
        });

        leftDrawerList.setAdapter(menuAdapter);
    }

    /**
     * Does nothing until billing is ready. If the purchase is recorded, it removes the entry.
     * Otherwise it adds the entry if missing, at the status entry's index. For example, with the
     * status entry at index 5, the new entry lands at 5 and status moves to 6. If no status entry
     * is found, statusIndex stays 0 and the entry goes to the top.
     */
    private void updateRemoveAdsEntry() {
        if (!billingReady) {
            return;
        }

        AdsPreferences adsPreferences = AdsPreferences.getInstance(this);
        if (adsPreferences.getInAppRemoveAdsPurchased()) {
            int removeAdsIndex = -1;
            int index = 0;
            for (MenuEntry menuEntry : menuEntries) {
                if (menuEntry.getTitleRes() == R.string.settings_purchases_remove_ads) {
                    removeAdsIndex = index;
                    break;
                }
                index++;
            }
            if (removeAdsIndex >= 0) {
                menuEntries.remove(removeAdsIndex);
                menuAdapter.notifyDataSetChanged();
            }
            return;
        }

        boolean hasEntry = false;
        int statusIndex = 0;
        int entryIndex = 0;
        for (MenuEntry menuEntry : menuEntries) {
            if (menuEntry.getTitleRes() == R.string.settings_app_status_title) {
                statusIndex = entryIndex;
            }
            if (menuEntry.getTitleRes() == R.string.settings_purchases_remove_ads) {
                hasEntry = true;
                break;
            }
            entryIndex++;
        }
        if (!hasEntry) {
            MenuEntry entry = new MenuEntry(R.string.settings_purchases_remove_ads,
                    getString(R.string.settings_purchases_remove_ads_subtitle), null);
            menuEntries.add(statusIndex, entry);
            menuAdapter.notifyDataSetChanged();
        }
    }

    private void onMenuEntryClicked(MenuEntry menuEntry) {
        // The fragment class is instantiated here only so instanceof can choose which dialog to
        // show. The instance is then kept in currentFragment, which onBackPressed checks for
        // Validator.
        if (menuEntry.getFragmentClass() != null) {
            try {
                currentFragment = (Fragment) menuEntry.getFragmentClass().newInstance();
                if (currentFragment instanceof GasTypeDialogFragment) {
                    showGasTypeDialog();
                } else if (currentFragment instanceof GasStationsRangeFragment) {
                    // The range setting is refused while the map is in route mode, and only a
                    // message dialog is shown.
                    if (mapFragment.isRouteMode()) {
                        DialogUtils.createDialogBuilder(PrincipalActivity.this,
                                "", getString(R.string.route_settings_gas_stations_range_disabled_message),
                                0).show();
                        return;
                    }
                    showGasStationsRangeDialog();
                } else if (currentFragment instanceof FeedbackDialogFragment) {
                    showFeedbackDialog();
                } else if (currentFragment instanceof TankDataFragment) {
                    showTankDataDialog(menuEntry);
                }
            } catch (IllegalAccessException e) {

            } catch (InstantiationException e) {

            }
        } else if (menuEntry.getTitleRes() == R.string.settings_configure_gas_stations_networks) {
            Intent intent = new Intent(this, GasNetworksActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Request code 1000 is matched in onActivityResult to raise the reload flag.
            startActivityForResult(intent, 1000);
        } else if (menuEntry.getTitleRes() == R.string.tips_did_you_know) {
            // Cycles through the tips. For example, if tips_number_of_tips were "3", a tipIndex of
            // 3 becomes 4, which exceeds 3 and resets to 1, so tips_tip_1 is shown.
            tipIndex++;
            if (tipIndex > Integer.parseInt(getString(R.string.tips_number_of_tips))) {
                tipIndex = 1;
            }
            String tip = "tips_tip_" + Integer.toString(tipIndex);
            // The string resource is looked up by name in the com.valdador package. Every index
            // from 1 to the tip count therefore needs a matching tips_tip_N string.
            menuEntry.setSubtitle(getString(getResources().getIdentifier(tip, "string", "com.valdador")));
            menuAdapter.notifyDataSetChanged();
        } else if (menuEntry.getTitleRes() == R.string.settings_app_status_title) {
            Intent intent = new Intent(this, AppStatusActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

        } else if (menuEntry.getTitleRes() == R.string.settings_purchases_remove_ads) {
            // Clicks are ignored until billing is ready. pendingRemoveAds is raised before the
            // launch so the purchase callback shows the success dialog.
            if (billingReady) {
                pendingRemoveAds = true;
                billingManager.launchPurchase("com.valdador.iap.remove_ads", "inapp");
                AnalyticsTracker.logInapRemoveAdsClicked();
            }
        } else if (menuEntry.getTitleRes() == R.string.settings_privacy_policy) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url-param", getString(R.string.settings_privacy_policy_url));
            startActivity(intent);
        }
    }


    /**
     * Checks exactly the button that matches mapType and tints all three. It then pushes the type
     * to the map once mapFragment exists.
     */
    private void updateMapTypeButtons() {
        selectStandard.setChecked(mapType == GoogleMap.MAP_TYPE_NORMAL);
        selectHybrid.setChecked(mapType == GoogleMap.MAP_TYPE_HYBRID);
        selectSatellite.setChecked(mapType == GoogleMap.MAP_TYPE_SATELLITE);
        tintSelectButton(selectStandard);
        tintSelectButton(selectHybrid);
        tintSelectButton(selectSatellite);
        if (mapFragment != null) {
            mapFragment.setMapType(mapType);
        }
    }

    private void updateGasStationsRangeEntry() {
        if (menuEntries != null) {
            int entryIndex = 0;
            // Position 0 is the gas stations to show row added first in setupMenu.
            MenuEntry mainSettingsMenuEntry = menuEntries.get(entryIndex);
            mainSettingsMenuEntry.setSubtitle(stationsToShowLabels.get(getGasStationsRange()));
            menuAdapter.notifyDataSetChanged();
        }
    }

    private void updateGasTypeEntry() {
        if (menuEntries != null) {
            // Position 2 is the gas type row added third in setupMenu.
            int entryIndex = 2;
            MenuEntry gasTypeMenuEntry = menuEntries.get(entryIndex);
            gasTypeMenuEntry.setSubtitle(fuelTypeLabels.get(getGasType()));
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the names of filtered networks, skipping null or empty names, each followed by a
     * space. For example, a filtered "A" plus an unfiltered "B" gives "A ", and no matches gives
     * networks_none. A subtitle that differs from the one shown raises shouldRequestGasStations.
     */
    private void updateNetworksEntry() {
        if (menuEntries != null) {
            MenuEntry networksEntry = null;
            int networksIndex = 0;
            for (MenuEntry menuEntry : menuEntries) {
                if (menuEntry.getTitleRes() == R.string.settings_configure_gas_stations_networks) {
                    networksEntry = menuEntry;
                    break;
                }
                networksIndex++;
            }
            if (networksEntry != null) {
                List<GasNetworkAnDTO> networks = UserPreferences.getInstance().getNetworks(PrincipalActivity.this);
                String subtitle = "";
                for (int i = 0; i < networks.size(); i++) {
                    if (networks.get(i).getFiltered() && networks.get(i).getName() != null
                            && !networks.get(i).getName().equals("")) {
                        subtitle += networks.get(i).getName() + " ";
                    }
                }
                if (TextUtils.isEmpty(subtitle)) {
                    subtitle = getString(R.string.networks_none);
                }
                if (!subtitle.equals(networksEntry.getSubtitle())) {
                    shouldRequestGasStations = true;
                }
                networksEntry.setSubtitle(subtitle);
                menuEntries.set(networksIndex, networksEntry);
                menuAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Opens the gas type picker when no type is stored. The return value lets onDrawerClosed skip
     * reloading until a type exists.
     */
    private boolean ensureGasTypeSelected() {
        boolean isSelected = UserPreferences.getInstance().isGasTypeSelected(this);
        if (!isSelected) {
            showGasTypeDialog();
        }
        return isSelected;
    }

    /**
     * Checked buttons get the selected color and the others get the normal one. This must run
     * after setChecked.
     */
    private void tintSelectButton(CheckedTextView textView) {
        if (textView.isChecked()) {
            textView.setTextColor(getResources().getColor(R.color.default_button_selected));
        } else {
            textView.setTextColor(getResources().getColor(R.color.default_button_normal));
        }
    }

    /**
     * Remote config defaults are applied before statusId is read, so a value exists before the
     * first fetch completes. mapFragment is looked up before setupDrawer, because setupDrawer
     * pushes the map type to it.
     */
    private void initScreen() {
        AppStatusHelper.applyDefaults();
        statusId = FirebaseRemoteConfig.getInstance().getDouble("status_id_android");
        mapFragment = (GasMapFragment) getSupportFragmentManager().findFragmentById(R.id.gas_map_fragment);
        setupActionBar();
        setupDrawer();
    }

    /**
     * The action bar is hidden. Drawer access goes through toggleDrawer.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Opens the left drawer when it is closed and closes it when it is open.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * The keys must match the ones onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("mapTypeState", mapType);
        savedInstanceState.putBoolean("shouldReloadGasStationsState", shouldReloadGasStations);
        savedInstanceState.putBoolean("shouldRequestGasStationsState", shouldRequestGasStations);
        savedInstanceState.putInt("feedbackTimeoutCounterState", feedbackTimeoutCounter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Skipped until the consent callback has run once, which then handles the first refresh
        // itself.
        if (!firstResume) {
            updateNetworksEntry();
        }

        // Remote config is fetched on every resume, and the status entry is refreshed once the
        // fetch completes.
        AppStatusHelper.fetchRemoteConfig(this, new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                statusId = FirebaseRemoteConfig.getInstance().getDouble("status_id_android");
                refreshAppStatus();
            }
        });

        ensureGasTypeSelected();

        // Restarts the billing connection only when getConnectionState reports 0.
        if (billingManager != null && billingManager.getConnectionState() == 0) {
            billingManager.startConnection();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a networks screen result that carries data and RESULT_OK raises the flag. The
        // reload then happens on the next drawer close.
        if (data != null) {
            if (requestCode == 1000) {
                if (resultCode == RESULT_OK) {
                    shouldReloadGasStations = true;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when callSuper stays false. That happens when
        // currentFragment is a Validator whose isValid returns false, or when there is no
        // Validator and no mapFragment. Otherwise the press goes to the map fragment.
        boolean callSuper = false;

        if (currentFragment instanceof Validator) {
            callSuper = ((Validator) currentFragment).isValid();
        } else {
            if (mapFragment != null) {
                mapFragment.onBackPressed();
                callSuper = true;
            }
        }

        if (!callSuper) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it instead of the one that
        // first started the activity.
        setIntent(intent);
    }
}
