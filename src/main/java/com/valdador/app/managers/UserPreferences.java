package com.valdador.app.managers;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.valdador.R;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.analytics.LocationHelper;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.NetworksDTO;
import com.valdador.domain.entities.dao.GasStationsDAO;
import com.valdador.domain.entities.dao.NetworksDAO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's settings as the screens read them: fuel type, car data, stations to show, map type,
 * networks and discounts, feedback drafts and the onboarding state. Values live in AdsPreferences
 * ("ValdadorPreferences"); the onboarding flag is one more key in the same file.
 */
public class UserPreferences {

    /**
     * Fuel used while none is chosen, the same one onboarding starts with.
     */
    private static final String DEFAULT_GAS_TYPE = "G95";
    private static final double DEFAULT_TANK_CAPACITY = 50;
    private static final double DEFAULT_FUEL_CONSUMPTION = 6;

    /**
     * Written once onboarding hands over to the main screen: the car data page is saved, or
     * location is granted on the first page. Until then every launch goes back to onboarding.
     */
    private static final String KEY_CAR_DATA_COMPLETED = "carDataCompleted";

    private static class InstanceHolder {
        public static final UserPreferences INSTANCE = new UserPreferences();
    }

    private UserPreferences() {
    }

    public static UserPreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Onboarding

    public boolean isOnboardingDone(Context context) {
        return getPrefs(context).getBoolean(KEY_CAR_DATA_COMPLETED, false);
    }

    public boolean isAppStarted(Context context) {
        return isOnboardingDone(context);
    }

    public boolean hasUserAgreed(Context context) {
        return isOnboardingDone(context);
    }

    public void markCarDataCompleted(Context context) {
        getPrefs(context).edit().putBoolean(KEY_CAR_DATA_COMPLETED, true).commit();
    }

    /**
     * A user who already has one of the known fuel types saved, for instance from an earlier
     * onboarding that was left before the end.
     */
    public boolean isExistingUser(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.gas_types_id)).contains(getGasType(context));
    }

    public boolean hasPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The permissions page is also shown when permissions are granted but location is off, so
     * the user is asked to turn it on.
     */
    public boolean shouldAppear(Context context) {
        return !LocationHelper.isLocationEnabled(context);
    }

    public void saveCarData(Context context, String gasTypeId, float tankCapacity, float consumption) {
        AdsPreferences prefs = AdsPreferences.getInstance(context);
        prefs.setGasType(gasTypeId);
        prefs.setCarTankCapacity(tankCapacity);
        prefs.setCarConsumption(consumption);
        AnalyticsTracker.setVehicleSettings(tankCapacity, consumption, true);
    }

    // Fuel type

    /**
     * The stored fuel id, "" while none is chosen.
     */
    public String getGasType(Context context) {
        return AdsPreferences.getInstance(context).getGasType();
    }

    public void setGasType(Context context, String gasType) {
        AdsPreferences.getInstance(context).setGasType(gasType);
    }

    public boolean isGasTypeSelected(Context context) {
        return !TextUtils.isEmpty(getGasType(context));
    }

    /**
     * The fuel prices are shown for: the stored one, or G95 while none is chosen. Never null.
     */
    public String getSelectedGasId(Context context) {
        String gasType = getGasType(context);
        return TextUtils.isEmpty(gasType) ? DEFAULT_GAS_TYPE : gasType;
    }

    public String getSelectedGasType(Context context) {
        return getSelectedGasId(context);
    }

    public String getPreferredGasId(Context context) {
        return getSelectedGasId(context);
    }

    public String getDefaultGasType(Context context) {
        return getSelectedGasId(context);
    }

    // Stations to show

    public String getGasStationsRange(Context context) {
        return AdsPreferences.getInstance(context).getGasStationRange();
    }

    public void setGasStationsRange(Context context, String range) {
        AdsPreferences.getInstance(context).setGasStationRange(range);
    }

    public String getMaxStations(Context context) {
        return getGasStationsRange(context);
    }

    // Car data

    /**
     * Litres. 50, as in onboarding, until a capacity is saved.
     */
    public Double getTankCapacity(Context context) {
        float capacity = AdsPreferences.getInstance(context).getCarTankCapacity();
        return capacity > 0 ? capacity : DEFAULT_TANK_CAPACITY;
    }

    public void setTankCapacity(Context context, Double capacity) {
        AdsPreferences.getInstance(context).setCarTankCapacity(capacity.floatValue());
    }

    public double getTankLiters(Context context) {
        return getTankCapacity(context);
    }

    public double getTankLitres(Context context) {
        return getTankCapacity(context);
    }

    /**
     * Litres per 100 km. 6, as in onboarding, until a consumption is saved.
     */
    public Double getFuelConsumption(Context context) {
        float consumption = AdsPreferences.getInstance(context).getCarConsumption();
        return consumption > 0 ? consumption : DEFAULT_FUEL_CONSUMPTION;
    }

    public void setFuelConsumption(Context context, Double consumption) {
        AdsPreferences.getInstance(context).setCarConsumption(consumption.floatValue());
    }

    public double getConsumption(Context context) {
        return getFuelConsumption(context);
    }

    // Map

    public int getMapType(Context context) {
        return AdsPreferences.getInstance(context).getMapType();
    }

    public void setMapType(Context context, int mapType) {
        AdsPreferences.getInstance(context).setMapType(mapType);
    }

    // Networks

    /**
     * Every known network with the user's settings; filtered means selected. Empty until the
     * networks are first saved.
     */
    public List<GasNetworkAnDTO> getNetworks(Context context) {
        List<GasNetworkAnDTO> networks = new ArrayList<GasNetworkAnDTO>();
        String saved = AdsPreferences.getInstance(context).getGasNetworks();
        if (!TextUtils.isEmpty(saved)) {
            try {
                networks = NetworksDAO.getInstance().create(new JSONObject(saved)).getGasNetworks();
            } catch (JSONException jEx) {
                Log.e("UserPreferences", jEx.getMessage() != null ? jEx.getMessage() : "json exception");
            }
        }
        return networks;
    }

    public void saveNetworks(Context context, NetworksDTO networks) {
        try {
            AdsPreferences.getInstance(context).setGasNetworks(NetworksDAO.getInstance().serialize(networks).toString());
            AnalyticsTracker.setSelectedNetworks(networks);
        } catch (JSONException jEx) {
            Log.e("UserPreferences", jEx.getMessage() != null ? jEx.getMessage() : "json exception");
        }
    }

    /**
     * Replaces the saved network with the same id, as the discount screen returns it.
     */
    public void updateNetwork(Context context, GasNetworkAnDTO network) {
        List<GasNetworkAnDTO> networks = getNetworks(context);
        for (int i = 0; i < networks.size(); i++) {
            if (networks.get(i).getNetworkID().equals(network.getNetworkID())) {
                networks.set(i, network);
            }
        }
        NetworksDTO userNetworks = new NetworksDTO();
        userNetworks.setGasNetworks(networks);
        saveNetworks(context, userNetworks);
        AnalyticsTracker.setNetworkDiscounts(userNetworks);
    }

    public List<GasNetworkAnDTO> getNetworkDiscounts(Context context) {
        return getNetworks(context);
    }

    /**
     * Ids of the selected networks, the ones stations are requested for.
     */
    public ArrayList<String> getNetworkIds(Context context) {
        ArrayList<String> networkIds = new ArrayList<String>();
        for (GasNetworkAnDTO network : getNetworks(context)) {
            if (network.getFiltered()) {
                networkIds.add(network.getNetworkID());
            }
        }
        return networkIds;
    }

    public List<String> getExcludedNetworks(Context context) {
        List<String> networkIds = new ArrayList<String>();
        for (GasNetworkAnDTO network : getNetworks(context)) {
            if (!network.getFiltered()) {
                networkIds.add(network.getNetworkID());
            }
        }
        return networkIds;
    }

    public boolean hasSelectedNetworks(Context context) {
        return !getNetworkIds(context).isEmpty();
    }

    // Station discounts

    /**
     * Stations saved with a discount of their own (GasStationsLogic.addStoredStation).
     */
    public List<GasStationDTO> getStationDiscounts(Context context) {
        List<GasStationDTO> stations = new ArrayList<GasStationDTO>();
        String saved = AdsPreferences.getInstance(context).getGasStationsSpecificDiscounts();
        if (!TextUtils.isEmpty(saved)) {
            try {
                stations = GasStationsDAO.getInstance().create(new JSONObject(saved)).getGasStations();
            } catch (JSONException jEx) {
                Log.e("UserPreferences", jEx.getMessage() != null ? jEx.getMessage() : "json exception");
            }
        }
        return stations;
    }

    // Feedback draft

    public String getFeedbackComments(Context context) {
        return AdsPreferences.getInstance(context).getFeedbackDraftComment();
    }

    public String getFeedbackEmail(Context context) {
        return AdsPreferences.getInstance(context).getFeedbackDraftEmail();
    }

    public void saveFeedback(Context context, String email, String comments) {
        AdsPreferences prefs = AdsPreferences.getInstance(context);
        prefs.setFeedbackDraftEmail(email);
        prefs.setFeedbackDraftComment(comments);
    }

    private SharedPreferences getPrefs(Context context) {
        // The same file AdsPreferences keeps its keys in.
        return context.getApplicationContext().getSharedPreferences("ValdadorPreferences", Context.MODE_PRIVATE);
    }
}
