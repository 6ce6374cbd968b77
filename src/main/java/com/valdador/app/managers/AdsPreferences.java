/*
 * Keeps app settings and cached data as separate keys in one private preferences store, reached
 * through a lazily created singleton. Callers get the instance with getInstance(context), which
 * binds the store on the first call. Getters and setters come in pairs per key. String keys hold
 * serialized text whose format the callers decide. The area lists and historic searches default to
 * "[]", so a JSON parser such as the one PromotionSettings uses reads an absent key as an empty
 * array.
 */
package com.valdador.app.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.GoogleMap;

/**
 * Singleton over one SharedPreferences file, "ValdadorPreferences", that holds every key below. Each
 * getter returns a fixed default when its key is absent. Each setter writes one key with commit(),
 * which blocks until the write is done and returns whether it succeeded. If prefs was never set,
 * getters return the default and setters return false.
 */
public class AdsPreferences {

    /**
     * Created by the first getInstance call and shared by every later caller for the life of the
     * process.
     */
    private static AdsPreferences instance = null;

    /**
     * Taken from the application context rather than the caller's context, so a static reference
     * to this object does not keep an Activity reachable.
     */
    private SharedPreferences prefs;

    private void init(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("ValdadorPreferences", Context.MODE_PRIVATE);
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static AdsPreferences getInstance(Context context) {

        if (instance == null) {
            instance = new AdsPreferences();
            instance.init(context);
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way in, and init always runs before an instance is
     * handed out.
     */
    private AdsPreferences(){
        super();
    }

    /**
     * The contains check and the getBoolean default both give false, so an absent key and a stored
     * false read the same. If the key ever held a non-boolean value, getBoolean would throw
     * ClassCastException.
     */
    public boolean getUserDeniedPermissionsPermanently() {
        if (prefs != null && prefs.contains("userDeniedPermissionsPermanently")) {
            return prefs.getBoolean("userDeniedPermissionsPermanently", false);
        }
        return false;
    }

    /**
     * The editor batches the single put, and commit() writes it to disk on the calling thread
     * before returning.
     */
    public boolean setUserDeniedPermissionsPermanently(boolean denied) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("userDeniedPermissionsPermanently", denied);
            return prefsEditor.commit();
        }
        return false;
    }

    public boolean setFavoritesIdentifiersUpdated(boolean updated) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("favoritesIdentifiersUpdated", updated);
            return prefsEditor.commit();
        }
        return false;
    }

    public boolean getFavoritesIdentifiersUpdated() {
        if (prefs != null && prefs.contains("favoritesIdentifiersUpdated")) {
            return prefs.getBoolean("favoritesIdentifiersUpdated", false);
        }
        return false;
    }

    /**
     * Stores the string exactly as given without checking it, so getHistoricSearches returns
     * whatever was last written, malformed or not.
     */
    public boolean setHistoricSearches(String serializedPlacesInfo) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("historicSearches", serializedPlacesInfo);
            return prefsEditor.commit();
        }
        return false;
    }

    /**
     * "[]" is the fallback, so a caller that parses the result as a JSON array gets an empty list
     * on first run.
     */
    public String getHistoricSearches() {
        if (prefs != null && prefs.contains("historicSearches")) {
            return prefs.getString("historicSearches", "[]");
        }
        return "[]";
    }

    /**
     * An empty string stands for no draft. Callers can't tell a stored "" from an absent key.
     */
    public String getFeedbackDraftComment() {
        if (prefs != null && prefs.contains("feedbackDraftComment")) {
            return prefs.getString("feedbackDraftComment", "");
        }
        return "";
    }

    public boolean setFeedbackDraftComment(String feedbackDraftComment) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("feedbackDraftComment", feedbackDraftComment);
            return prefsEditor.commit();
        }
        return false;
    }

    public String getFeedbackDraftEmail() {
        if (prefs != null && prefs.contains("feedbackDraftEmail")) {
            return prefs.getString("feedbackDraftEmail", "");
        }
        return "";
    }

    public boolean setFeedbackDraftEmail(String feedbackDraftEmail) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("feedbackDraftEmail", feedbackDraftEmail);
            return prefsEditor.commit();
        }
        return false;
    }

    /**
     * Purchase state is kept only as a local boolean; nothing here checks it against a store or
     * server.
     */
    public boolean setInAppRemoveAdsPurchased(boolean inAppRemoveAdsPurchased) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("inAppRemoveAdsPurchased", inAppRemoveAdsPurchased);
            return prefsEditor.commit();
        }
        return false;
    }

    public boolean getInAppRemoveAdsPurchased() {
        if (prefs != null && prefs.contains("inAppRemoveAdsPurchased")) {
            return prefs.getBoolean("inAppRemoveAdsPurchased", false);
        }
        return false;
    }

    public boolean setGasStationsSpecificDiscounts(String gasStationsSpecificDiscounts) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("gasStationsSpecificDiscounts", gasStationsSpecificDiscounts);
            return prefsEditor.commit();
        }
        return false;
    }

    /**
     * The absent key and the empty string both return "". Use hasGasStationsFavorites-style
     * contains checks where that difference matters.
     */
    public String getGasStationsSpecificDiscounts() {
        if (prefs != null && prefs.contains("gasStationsSpecificDiscounts")) {
            return prefs.getString("gasStationsSpecificDiscounts", "");
        }
        return "";
    }

    public boolean setGasStationsFavorites(String gasStationsFavorites) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("gasStationsFavorites", gasStationsFavorites);
            return prefsEditor.commit();
        }
        return false;
    }

    public String getGasStationsFavorites() {
        if (prefs != null && prefs.contains("gasStationsFavorites")) {
            return prefs.getString("gasStationsFavorites", "");
        }
        return "";
    }

    /**
     * This is the only way to tell "never saved" from "saved as empty". getGasStationsFavorites
     * returns "" in both cases.
     */
    public boolean hasGasStationsFavorites() {
        if (prefs != null) {
            return prefs.contains("gasStationsFavorites");
        }
        return false;
    }

    public boolean setCarConsumption(float carConsumption) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putFloat("carConsumption", carConsumption);
            return prefsEditor.commit();
        }
        return false;
    }

    /**
     * 0 means either unset or an explicit zero, because the default and a stored 0 look the same.
     */
    public float getCarConsumption() {
        if (prefs != null && prefs.contains("carConsumption")) {
            return prefs.getFloat("carConsumption", 0);
        }
        return 0;
    }

    public boolean setCarTankCapacity(float carTankCapacity) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putFloat("carTankCapacity", carTankCapacity);
            return prefsEditor.commit();
        }
        return false;
    }

    /**
     * Like getCarConsumption, a return of 0 covers both a missing key and a saved zero capacity.
     */
    public float getCarTankCapacity() {
        if (prefs != null && prefs.contains("carTankCapacity")) {
            return prefs.getFloat("carTankCapacity", 0);
        }
        return 0;
    }

    public boolean setLastVersion(String lastVersion) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("lastVersion", lastVersion);
            return prefsEditor.commit();
        }
        return false;
    }

    public boolean setGasType(String gasType) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("gasType", gasType);
            return prefsEditor.commit();
        }
        return false;
    }

    public String getGasType() {
        if (prefs != null && prefs.contains("gasType")) {
            return prefs.getString("gasType", "");
        }
        return "";
    }

    public boolean setGasStationRange(String gasStationRange) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("gasStationRange", gasStationRange);
            return prefsEditor.commit();
        }
        return false;
    }

    /**
     * The range is kept as text with a default of "10", so callers must parse it. The default is
     * returned as the same string, not as a number.
     */
    public String getGasStationRange() {
        if (prefs != null && prefs.contains("gasStationRange")) {
            return prefs.getString("gasStationRange", "10");
        }
        return "10";
    }

    public boolean setGasNetworks(String gasNetworks) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("gasNetworks", gasNetworks);
            return prefsEditor.commit();
        }
        return false;
    }

    public String getGasNetworks() {
        if (prefs != null && prefs.contains("gasNetworks")) {
            return prefs.getString("gasNetworks", "");
        }
        return "";
    }

    public boolean setGasStationsWithPromotions(String gasStationsWithPromotions) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("gasStationsWithPromotions", gasStationsWithPromotions);
            return prefsEditor.commit();
        }
        return false;
    }

    public String getGasStationsWithPromotions() {
        if (prefs != null && prefs.contains("gasStationsWithPromotions")) {
            return prefs.getString("gasStationsWithPromotions", "");
        }
        return "";
    }

    /**
     * The value is a JSON array of "lat,lng" strings that PromotionSettings.recordFavoriteLocation
     * rewrites whole on every append.
     */
    public boolean setFollowedAreasForPromotions(String locationsForPromotions) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("followedAreasForPromotions", locationsForPromotions);
            return prefsEditor.commit();
        }
        return false;
    }

    public String getFollowedAreasForPromotions() {
        if (prefs != null && prefs.contains("followedAreasForPromotions")) {
            return prefs.getString("followedAreasForPromotions", "[]");
        }
        return "[]";
    }

    /**
     * Same layout as the followed areas, under its own key.
     * PromotionSettings.recordNotAllowedLocation appends to it.
     */
    public boolean setNotAllowedAreasForPromotions(String locationsForPromotions) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("notAllowedAreasForPromotions", locationsForPromotions);
            return prefsEditor.commit();
        }
        return false;
    }

    public String getNotAllowedAreasForPromotions() {
        if (prefs != null && prefs.contains("notAllowedAreasForPromotions")) {
            return prefs.getString("notAllowedAreasForPromotions", "[]");
        }
        return "[]";
    }

    /**
     * Stores the raw int given; no check that it is a valid GoogleMap map type constant.
     */
    public boolean setMapType(int mapType) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt("mapType", mapType);
            return prefsEditor.commit();
        }
        return false;
    }

    /**
     * Falls back to GoogleMap.MAP_TYPE_NORMAL when no map type has been saved.
     */
    public int getMapType() {
        if(prefs != null && prefs.contains("mapType")){
            return prefs.getInt("mapType", GoogleMap.MAP_TYPE_NORMAL);
        }
        return GoogleMap.MAP_TYPE_NORMAL;
    }
}
