/*
 * Manages promotion areas and links promotions to gas stations. Two lists of "lat,lng" strings,
 * followed areas and not-allowed areas, are stored as JSON arrays through AdsPreferences. The
 * record methods append a point and log its city; the getters parse the list back; the isNear
 * methods test a location against each point within 25 km. fetchPromotions loads promotions
 * without cache, and attachPromotions puts them on the matching stations.
 */
package com.valdador.app.managers;

import android.content.Context;
import android.location.Location;

import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.analytics.LocationHelper;
import com.valdador.datasource.cache.Strategy;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.PromotionAnDTO;
import com.valdador.domain.usecases.promotions.GetPromotionsUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PromotionSettings {

    public interface PromotionsCallback {
        void onPromotionsLoaded(List<PromotionAnDTO> promotions);
        void onPromotionsFailed();
    }

    /**
     * The instance is created once, lazily, when getInstance first touches this holder class.
     */
    private static class InstanceHolder{
        public static final PromotionSettings INSTANCE = new PromotionSettings();
    }

    public static PromotionSettings getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each call appends, so recording the same place twice stores it twice. Locale.US forces a dot
     * decimal separator, so split(",") later yields exactly two parts; %f gives six decimals, e.g.
     * "40.416775,-3.703790".
     */
    public void recordFavoriteLocation(Context context, Location location){
        if(context != null){
            AdsPreferences prefs = AdsPreferences.getInstance(context);
            String locStr = String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude());
            try{
                // If the stored text isn't a JSON array, the exception is dropped and the list is
                // left unchanged. The setter's commit result is ignored.
                JSONArray array = new JSONArray(prefs.getFollowedAreasForPromotions());
                array.put(locStr);
                prefs.setFollowedAreasForPromotions(array.toString());
            }catch (JSONException e){

            }

            // City logging runs whether or not the point was saved, and is skipped for a null or
            // empty locality.
            String cityStr = LocationHelper.getLocality(context, location);
            if(cityStr != null && !"".equals(cityStr)) {
                AnalyticsTracker.logPromotionsCityWithPromos(cityStr, location);
            }
        }
    }

    /**
     * Same steps as recordFavoriteLocation, using the not-allowed list and logPromotionsCity.
     */
    public void recordNotAllowedLocation(Context context, Location location){
        if(context != null){
            AdsPreferences prefs = AdsPreferences.getInstance(context);
            String locStr = String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude());
            try{
                JSONArray array = new JSONArray(prefs.getNotAllowedAreasForPromotions());
                array.put(locStr);
                prefs.setNotAllowedAreasForPromotions(array.toString());
            }catch (JSONException e){

            }

            String cityStr = LocationHelper.getLocality(context, location);
            if(cityStr != null && !"".equals(cityStr)) {
                AnalyticsTracker.logPromotionsCity(cityStr, location);
            }
        }
    }

    /**
     * distanceTo returns metres, so this returns true at the first stored point closer than 25 km.
     * An empty list gives false.
     */
    public boolean isNearFavorite(Context context, Location location){
        for(String favoriteLocation : getFavoriteLocations(context)){
            String[] coords = favoriteLocation.split(",");
            Location favoriteLoc = new Location("");
            // A malformed entry makes Double.valueOf throw NumberFormatException, and nothing here
            // catches it.
            favoriteLoc.setLatitude(Double.valueOf(coords[0]));
            favoriteLoc.setLongitude(Double.valueOf(coords[1]));

            if(favoriteLoc.distanceTo(location) < 25000){
                return true;
            }
        }

        return false;
    }

    public boolean isNearNotAllowedArea(Context context, Location location){
        for(String ignoredLocation : getNotAllowedLocations(context)){
            String[] coords = ignoredLocation.split(",");
            Location ignoredLoc = new Location("");
            ignoredLoc.setLatitude(Double.valueOf(coords[0]));
            ignoredLoc.setLongitude(Double.valueOf(coords[1]));

            if(ignoredLoc.distanceTo(location) < 25000){
                return true;
            }
        }

        return false;
    }

    /**
     * A null context, or stored text that isn't a JSON array, yields an empty list.
     */
    public List<String> getFavoriteLocations(Context context) {
        List<String> locations = new ArrayList<>();
        if(context != null){
            AdsPreferences prefs = AdsPreferences.getInstance(context);

            try{
                JSONArray array = new JSONArray(prefs.getFollowedAreasForPromotions());
                for(int i = 0; i < array.length(); i++){
                    String loc = array.getString(i);
                    locations.add(loc);
                }
            }catch (JSONException e){

            }
        }

        return locations;
    }

    public List<String> getNotAllowedLocations(Context context)  {
        List<String> locations = new ArrayList<>();
        if(context != null){
            AdsPreferences prefs = AdsPreferences.getInstance(context);

            try{
                JSONArray array = new JSONArray(prefs.getNotAllowedAreasForPromotions());
                for(int i = 0; i < array.length(); i++){
                    String loc = array.getString(i);
                    locations.add(loc);
                }
            }catch (JSONException e){

            }
        }

        return locations;
    }

    /**
     * Strategy.NO_CACHE asks the use case to skip its cache. A null callback is accepted, and the
     * result is then discarded.
     */
    public void fetchPromotions(final PromotionsCallback promotionsCallback) {
        GetPromotionsUseCase getPromotionsUseCase = new GetPromotionsUseCase(Strategy.NO_CACHE);
        getPromotionsUseCase.getPromotions(new Callback<List<PromotionAnDTO>>() {
            @Override
            public void onSuccess(List<PromotionAnDTO> promotions) {
                if(promotionsCallback != null) {
                    promotionsCallback.onPromotionsLoaded(promotions);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(promotionsCallback != null) {
                    promotionsCallback.onPromotionsFailed();
                }
            }
        });
    }

    /**
     * Returns only the stations that ended up with at least one promotion, in HashMap order, which
     * is unspecified. Example: given stations A and B and promotions for A, A and X, the result is
     * [A] with two promotions, and B and X are left out.
     */
    public List<GasStationDTO> attachPromotions(List<GasStationDTO> gasStations, List<PromotionAnDTO> promotions){
        List<GasStationDTO> result = new ArrayList<>();

        Map<String, GasStationDTO> gasStationsByIdentifier = new HashMap<>();
        Map<String, GasStationDTO> gasStationsWithPromos = new HashMap<>();

        for(GasStationDTO gasStationDTO : gasStations){
            // Mutates the input stations, replacing any promotions left from an earlier call. If
            // two stations share an id, the later one wins in the map, and the earlier one keeps
            // an empty list and is never returned.
            gasStationDTO.setPromotionsAn(new ArrayList<PromotionAnDTO>());
            gasStationsByIdentifier.put(gasStationDTO.getInternalEESSID(), gasStationDTO);
        }

        for(PromotionAnDTO promotionAnDTO : promotions){
            // Both maps hold the same station objects, keyed by the id the promotion's
            // GasStationID was matched against, so either lookup finds the same station.
            GasStationDTO gasStationDTO = gasStationsWithPromos.get(promotionAnDTO.getGasStationID());
            if(gasStationDTO == null){
                gasStationDTO = gasStationsByIdentifier.get(promotionAnDTO.getGasStationID());
            }

            if(gasStationDTO != null){
                gasStationDTO.getPromotionsAn().add(promotionAnDTO);
                gasStationsWithPromos.put(gasStationDTO.getInternalEESSID(), gasStationDTO);
            }
        }

        result.addAll(gasStationsWithPromos.values());

        return result;
    }
}
