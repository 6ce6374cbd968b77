/*
 * Keeps one shared instance that prepares gas station lists, stores the user's saved stations and
 * caches images, markers and resource ids. prepareStations reads the selected gasoline and the
 * user's discounts from UserPreferences. It sets each station's price and discount, computes
 * averagePrice and sorts the list by price. It then calls assignPriceTypes, which needs that
 * sorted order, and then assignLogos, which needs the price types already set. The saved-station
 * methods read a JSON string from AdsPreferences, parse it with GasStationsDAO, change the list,
 * and serialize it back under the same key. loadListLogo and loadMapMarker give their listener a
 * default image at once and may call it again later with an image downloaded by ImageLoader.
 */
package com.valdador.app.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valdador.R;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.analytics.MapMarkerFactory;
import com.valdador.app.custommodel.AddressSearchResultDTO;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasStationsDTO;
import com.valdador.domain.entities.GasolinePriceDTO;
import com.valdador.domain.entities.PromotionAnDTO;
import com.valdador.domain.entities.dao.GasStationsDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Business logic for working with gas stations
 */
public class GasStationsLogic {

    /**
     * loadMapMarker calls onMarkerCreated synchronously with a default marker. It calls
     * onMarkerComposed later, only when the station has a non-empty logo name and the composite
     * marker is non-null.
     */
    public interface MarkerLoadListener {
        void onMarkerCreated(BitmapDescriptor marker);
        void onMarkerComposed(BitmapDescriptor marker);
    }

    /**
     * loadListLogo may call onLoadLogoComplete twice: first synchronously with the bitmap from
     * MapMarkerFactory, then again with the downloaded image once it arrives.
     */
    public interface LogoLoadListener {
        void onLoadLogoComplete(Bitmap bitmap);
    }

    /**
     * prepareStations sets this to the discounted price total divided by the number of stations
     * that have the selected gasoline. When no station has it, the previous value is kept.
     */
    public static double averagePrice;

    /**
     * Maps drawable names such as "map_logo_" plus a network id to resolved resource ids. Both
     * logo resolvers share it, and their prefixes keep the keys apart. LruCache counts entries by
     * default, so this holds 100 entries before evicting the least recently used.
     */
    private LruCache<String, Integer> resIdCache = new LruCache<String, Integer>(100);
    /**
     * Bitmap caches keyed by resource id. They are filled and read only through the cache and
     * getter methods at the end of the class.
     */
    private LruCache<Integer, Bitmap> mapPoiBitmapCache = new LruCache<Integer, Bitmap>(100);
    private LruCache<Integer, Bitmap> poiBitmapCache = new LruCache<Integer, Bitmap>(100);
    /**
     * Promo and plain markers live in separate caches, so one key can hold both variants at once.
     */
    private LruCache<String, BitmapDescriptor> promoMarkerCache = new LruCache<String, BitmapDescriptor>(100);
    private LruCache<String, BitmapDescriptor> markerCache = new LruCache<String, BitmapDescriptor>(100);
    /**
     * Filled by loadListLogo under the station's list-logo key when a downloaded logo arrives.
     */
    private LruCache<String, Bitmap> logoBitmapCache = new LruCache<String, Bitmap>(100);
    /**
     * assignLogos replaces this with a new cache on every call, so it indexes only the stations
     * from the latest prepared list, keyed by internal id. Past 1000 entries the least recently
     * used are dropped.
     */
    public LruCache<String, GasStationDTO> stationsById = new LruCache<String, GasStationDTO>(1000);
    /**
     * Public caches and list on the shared instance. Each cache is capped at 100 entries.
     */
    public LruCache<String, String> stringCache = new LruCache<String, String>(100);
    public LruCache<String, Address> addressCache = new LruCache<String, Address>(100);
    public LruCache<String, ArrayList<AddressSearchResultDTO>> searchResultsCache = new LruCache<String, ArrayList<AddressSearchResultDTO>>(100);
    public List<PromotionAnDTO> promotions = new ArrayList<PromotionAnDTO>();

    /**
     * Holder idiom: the JVM initializes this nested class on the first call to getInstance, which
     * creates the instance lazily, and class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final GasStationsLogic instance = new GasStationsLogic();
    }

    /**
     * Private, so the holder is the only place that creates an instance.
     */
    private GasStationsLogic() {
    }

    /**
     * Creates and gets a singleton instance
     * @return Instance of the GasStationsLogic
     */
    public static GasStationsLogic getInstance() {
        // Every caller gets the same object and so shares all caches and the promotions list.
        return InstanceHolder.instance;
    }

    /**
     * Calculates current prices and discounts, sorts stations by price and assigns price types and logos
     * @param context Application context
     * @param stations Stations to prepare
     * @return Sorted list of gas stations
     */
    public List<GasStationDTO> prepareStations(Context context, List<GasStationDTO> stations) {
        // The list is copied so sorting does not reorder the caller's list. The station objects
        // are not copied and are changed in place.
        List<GasStationDTO> listStations = new ArrayList(stations);
        // With a null context the copy comes back unsorted, and no prices or types are set.
        if (context != null) {
            // The selected gasoline id drives availability, price and discount for every station
            // in the loop.
            String gasId = UserPreferences.getInstance().getSelectedGasId(context);
            int availableSize = 0;
            int disabledSize = 0;
            double totalPrice = 0;

            for (GasStationDTO station : listStations) {
                // A station without the gasoline has its price and discounts zeroed and counts as
                // disabled. assignPriceTypes uses that count to shift its tier thresholds.
                if (!station.hasThisStationThisGasoline(gasId)) {
                    station.currentGasPrice = 0;
                    station.currentDiscount = 0;
                    station.specificDiscount = 0;
                    disabledSize++;
                } else {
                    // currentGasPrice and the station's own discount have to be set before
                    // getNetworkDiscount, which passes them to computeDiscount.
                    station.currentGasPrice = station.getGasolineSettingsPrice(gasId);
                    station.specificDiscount = getStationSpecificDiscount(context, station);
                    // The percent flag is also read by computeDiscount, so it must be set before
                    // the network discount below, like specificDiscount.
                    station.isSpecificPercentDiscount = hasPercentDiscount(context, station);
                    station.currentDiscount = getNetworkDiscount(context, station);
                    availableSize++;
                }
                // The sum includes disabled stations at their zeroed values, while the divisor
                // counts only available ones.
                totalPrice += station.getCurrentGasPriceWithDiscount();
            }

            // This guard avoids a division by zero when no station has the selected gasoline.
            if (availableSize > 0) {
                averagePrice = totalPrice / availableSize;
            }

            // assignPriceTypes gives tiers by list position, so this sort must come first.
            Collections.sort(listStations, GasStationDTO.COMPARE_BY_PRICE_ASC);
            // Price types are assigned before logos because resolvePoiIcon picks the pin from
            // priceTypeId.
            listStations = assignLogos(context, assignPriceTypes(listStations, availableSize, disabledSize, gasId));
        }
        return listStations;
    }

    /**
     * Assigns price types by position in the sorted list: roughly the cheapest 30% get 0,
     * up to 70% get 1, the rest get 2; stations without the gasoline get -1
     */
    private List<GasStationDTO> assignPriceTypes(List<GasStationDTO> listStations, int availableSize, int disabledSize, String gasId) {
        // Index i counts every station, disabled ones included, which is why disabledSize is added
        // to both thresholds.
        List<GasStationDTO> stations = new ArrayList<GasStationDTO>(listStations);
        // Casts truncate. With 10 available and 3 disabled stations, greenSize = 3 + 3 = 6 and
        // yellowSize = 7 + 3 = 10. Because the tests use ">", positions 0 to 6 can stay in tier 0.
        int greenSize = (int)((double)availableSize * 0.30) + disabledSize;
        int yellowSize = (int)((double)availableSize * 0.70) + disabledSize;
        // The tier only rises, and by at most one step per station, so it can never jump from 0
        // straight to 2.
        int priceTypeId = 0;
        // Holds the price of the previous available station. Disabled stations do not update it.
        double lastPrice = 0;

        Iterator<GasStationDTO> It = stations.iterator();
        int i = 0;
        while (It.hasNext()) {
            GasStationDTO station = It.next();

            boolean available = station.hasThisStationThisGasoline(gasId);
            double price = station.getCurrentGasPriceWithDiscount();

            if (available) {
                // Past a threshold, the tier changes only when the price differs from the previous
                // one, so tied prices stay in the same tier. A run of ties can carry a lower tier
                // past yellowSize.
                if (priceTypeId == 0 && i > greenSize) {
                    if (lastPrice != price) {
                        priceTypeId = 1;
                    }
                } else if (priceTypeId == 1 && i > yellowSize) {
                    if (lastPrice != price) {
                        priceTypeId = 2;
                    }
                }
                station.priceTypeId = priceTypeId;
                lastPrice = price;
            } else {
                // -1 marks a station without the gasoline. resolvePoiIcon sends it to its default
                // pin pair.
                station.priceTypeId = -1;
            }
            i++;
        }
        return stations;
    }

    /**
     * Assigns logo id to gas stations
     * @param context Application context
     * @param gasStations List to modify
     * @return List with assigned logo ids
     */
    private List<GasStationDTO> assignLogos(Context context, List<GasStationDTO> gasStations) {
        List<GasStationDTO> stations = new ArrayList<GasStationDTO>(gasStations);
        // The index is rebuilt from scratch, so stations from earlier prepared lists are no longer
        // found by id.
        stationsById = new LruCache<String, GasStationDTO>(1000);

        if (context != null) {
            Iterator<GasStationDTO> It = stations.iterator();
            while (It.hasNext()) {
                GasStationDTO station = It.next();
                // A station without a network id gets no logo or pin resource ids and is not added
                // to stationsById.
                if (station.getNetworkID() != null) {
                    // The network id is lowercased here. The resolvers then strip dots, because
                    // resource names are built from it.
                    station.mapLogoResId = resolveMapLogo(context, station.getNetworkID().toLowerCase());
                    station.listLogoResId = resolveListLogo(context, station.getNetworkID().toLowerCase());
                    // Uses the priceTypeId set by assignPriceTypes and picks the promo variant
                    // when the station has promotions.
                    station.poiResId = resolvePoiIcon(context, station.priceTypeId, station.hasPromotions());
                    if (station.getInternalEESSID() != null) {
                        stationsById.put(station.getInternalEESSID(), station);
                    }
                }
            }
        }
        return stations;
    }

    /**
     * Gets map logo id from resources
     * @param context Application context
     * @param logoName Logo id for search
     * @return Android resource id
     */
    private Integer resolveMapLogo(Context context, String logoName) {
        if (context != null) {
            // The dots are stripped with a regex, where "\\." matches a literal dot. For example,
            // network id "x.y" gives the key "map_logo_xy".
            String key = "map_logo_" + logoName;
            key = key.replaceAll("\\.", "");
            Integer resId = getCachedResId(key);
            // A null result means the key was never resolved or has been evicted.
            if (resId == null) {
                // getIdentifier returns 0 when no drawable has that name. The fallback replaces
                // the 0 before caching, so later misses skip the lookup and return the fallback
                // directly.
                resId = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
                if (resId == 0) {
                    resId = R.drawable.map_logo_none;
                }
                this.cacheResId(key, resId);
            }
            return resId;
        }
        // Only reached with a null context. assignLogos calls this method only with a non-null
        // context.
        return null;
    }

    /**
     * Gets list logo id from resources
     * @param context Application context
     * @param logoName Logo id for search
     * @return Android resource id
     */
    private Integer resolveListLogo(Context context, String logoName) {
        if (context != null) {
            // Same lookup as resolveMapLogo with its own prefix and fallback drawable. The shared
            // cache cannot mix the two because the prefixes differ.
            String key = "list_logo_" + logoName;
            key = key.replaceAll("\\.", "");
            Integer resId = getCachedResId(key);
            if (resId == null) {
                resId = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
                if (resId == 0) {
                    resId = R.drawable.list_logo_other;
                }
                this.cacheResId(key, resId);
            }
            return resId;
        }
        return null;
    }

    /**
     * Gets poi image with right color by price type
     * @param context Application context
     * @param priceTypeId Type id
     * @param promo Promotion present
     * @return Android resource id
     */
    private Integer resolvePoiIcon(Context context, int priceTypeId, boolean promo) {
        int resId;
        // Tiers 0, 1 and 2 each have their own drawable pair. The promo flag picks the promo
        // variant of the pair.
        switch (priceTypeId) {
            case 0:
                resId = promo ? R.drawable.map_poi_promo_verde_but : R.drawable.map_poi_verde_but;
                break;
            case 1:
                resId = promo ? R.drawable.map_poi_promo_amarillo_but : R.drawable.map_poi_amarillo_but;
                break;
            case 2:
                resId = promo ? R.drawable.map_poi_promo_rojo_but : R.drawable.map_poi_rojo_but;
                break;
            // Any other tier, including -1 for stations without the gasoline, gets this pair.
            default:
                resId = promo ? R.drawable.map_poi_promo_gris_but : R.drawable.map_poi_gris_but;
        }
        return resId;
    }

    /**
     * Gets discount for station network
     * @param context Application context
     * @param station Station to get the discount for
     */
    private double getNetworkDiscount(Context context, GasStationDTO station) {
        // Network ids are compared case-sensitively here, unlike the lowercased logo lookup. A
        // station without a network id gets 0.
        if (context != null && station.getNetworkID() != null) {
            List<GasNetworkAnDTO> networks = UserPreferences.getInstance().getNetworkDiscounts(context);
            // Only the first network entry with a matching id is used.
            for (GasNetworkAnDTO opt : networks) {
                if (station.getNetworkID().equals(opt.getNetworkID())) {
                    // Passes the station's current gasoline price, so percentage discounts scale
                    // with it. It is an amount, not a percent, that comes back.
                    return computeDiscount(station, opt, station.currentGasPrice);
                }
            }
        }
        return 0;
    }

    /**
     * Gets discount of the station network for the given gasoline price
     */
    public double getGasolineDiscount(Context context, GasStationDTO station, GasolinePriceDTO gasPrice) {
        // Same as getNetworkDiscount, but priced against the given gasoline entry instead of the
        // station's current price.
        if (context != null && station.getNetworkID() != null) {
            List<GasNetworkAnDTO> networks = UserPreferences.getInstance().getNetworkDiscounts(context);
            for (GasNetworkAnDTO opt : networks) {
                // A matching network is skipped when the price is missing, so a null gasPrice or a
                // null price gives 0.
                if (station.getNetworkID().equals(opt.getNetworkID()) && gasPrice != null && gasPrice.getPrice() != null) {
                    return computeDiscount(station, opt, gasPrice.getPrice());
                }
            }
        }
        return 0;
    }

    /**
     * Station specific discount takes precedence over the network discount
     */
    private double computeDiscount(GasStationDTO station, GasNetworkAnDTO networkAnDt, Double gasPrice) {
        // Reads the station's stored specific discount and percent flag as last set, for example
        // by prepareStations.
        double discount = station.specificDiscount;
        // A positive specific discount wins over the network. As a percentage, 5 on a price of
        // 1.40 gives 0.07; as an absolute value, 0.05 is returned as is.
        if (discount > 0) {
            if (station.isSpecificPercentDiscount)
                discount = gasPrice * station.specificDiscount / 100;
        } else {
            // With no specific discount, the network's own discount applies. A 3 percent discount
            // on 1.50 gives 0.045. gasPrice is unboxed on the percent branches, so it must be
            // non-null there; both callers ensure this.
            discount = networkAnDt.getPercentDiscount() ? gasPrice * networkAnDt.getDiscount() / 100 : networkAnDt.getDiscount();
        }
        return discount;
    }

    /**
     * Gets stored discount for station
     * @param context Application context
     * @param station Station to get the discount for
     * @return Stored discount or default value as 0
     */
    private double getStationSpecificDiscount(Context context, GasStationDTO station) {
        double discount = 0;
        if (context != null && station.getGasStationID() != null) {
            List<GasStationDTO> stations = UserPreferences.getInstance().getStationDiscounts(context);
            // The loop does not break, so if several saved entries share the station id, the last
            // one wins.
            for (GasStationDTO savedStation : stations) {
                if (station.getGasStationID().equals(savedStation.getGasStationID())) {
                    discount = savedStation.specificDiscount;
                }
            }
        }
        return discount;
    }

    /**
     * Gets stored is-percent-discount for station
     * @param context Application context
     * @param station Station to check
     * @return Stored is-percent-discount or default value as false
     */
    private boolean hasPercentDiscount(Context context, GasStationDTO station) {
        if (context != null && station.getGasStationID() != null) {
            List<GasStationDTO> stations = UserPreferences.getInstance().getStationDiscounts(context);
            // Returns the flag of the first saved entry with a matching station id.
            for (GasStationDTO savedStation : stations) {
                if (station.getGasStationID().equals(savedStation.getGasStationID())) {
                    return savedStation.isSpecificPercentDiscount;
                }
            }
        }
        return false;
    }

    /**
     * Sorts gasoline list by user'd preferred gasoline
     * @param context Application context
     * @param gasPrices List to sort
     * @return Sorted list with preferred gasoline at the first position
     */
    public List<GasolinePriceDTO> sortGasolinesByPreference(Context context, List<GasolinePriceDTO> gasPrices, GasStationDTO station) {
        // The loop runs over this copy, but the reordering below is applied to gasPrices, so the
        // caller's own list is changed and returned.
        List<GasolinePriceDTO> gasolines = new ArrayList<GasolinePriceDTO>(gasPrices);
        if (context != null) {
            GasolinePriceDTO prefered = null;
            boolean found = false;
            String gasId = UserPreferences.getInstance().getSelectedGasId(context);
            // Each entry's price is unboxed below, so every entry needs a non-null price.
            for (GasolinePriceDTO gas : gasolines) {
                // The discount uses the station's network and its stored specific discount.
                // priceWithDiscount is written onto the shared entry objects.
                double discount = getGasolineDiscount(context, station, gas);
                if (discount > 0) {
                    gas.priceWithDiscount = gas.getPrice() - discount;
                } else {
                    gas.priceWithDiscount = gas.getPrice();
                }
                // An exact match is needed to move the entry. If several match, the last one is
                // moved.
                if (gas.getGasID().equals(gasId)) {
                    prefered = gas;
                }
            }
            // The preferred gasoline is moved to the front of the caller's list, and the other
            // entries keep their order.
            if (prefered != null) {
                gasPrices.remove(prefered);
                gasPrices.add(0, prefered);
            } else {
                // Only reached without an exact match. A match that differs only in case counts as
                // present, so no placeholder is added and the order is unchanged.
                for (GasolinePriceDTO gas : gasolines) {
                    if (gas.getGasID().equalsIgnoreCase(gasId)) {
                        found = true;
                    }
                }
                if (!found) {
                    // The placeholder carries only the gas id and the isNotAvailable flag. It goes
                    // in at the front, so the selected gasoline still comes first even when the
                    // station does not sell it.
                    GasolinePriceDTO newGas = new GasolinePriceDTO();
                    newGas.setGasID(gasId);
                    newGas.isNotAvailable = true;
                    gasPrices.add(0, newGas);
                }
            }
        }
        return gasPrices;
    }

    /**
     * Formats distance presentation as 1 for localized meters and as 0.01 for localized kilometers
     * @param context Application context
     * @param distance In meters
     * @return String representation of the distance
     */
    public String formatDistance(Context context, Double distance) {
        if (context != null && distance != null) {
            // For example, 1534.7 m becomes "1.53" plus the kilometre label. The default locale
            // decides the decimal separator.
            if (distance >= 1000) {
                distance = distance / 1000;
                String measure = context.getString(R.string.promotions_kilometers_short);
                return String.format(Locale.getDefault(), "%.2f", distance) + " " + measure;
            } else {
                String measure = context.getString(R.string.promotions_meters_short);
                // intValue truncates, so 850.9 m is shown as "850" plus the metre label.
                return "" + distance.intValue() + " " + measure;
            }
        }
        // A null context or distance gives "0" with no unit.
        return "0";
    }

    /**
     * Calculates distances from the current location to the given stations
     * @param stations Stations to update
     * @param currentLocation Device current location
     * @return List of stations with changed distances
     */
    public List<GasStationDTO> updateDistances(List<GasStationDTO> stations, Location currentLocation) {
        // The list is copied, but distances are written onto the shared station objects.
        List<GasStationDTO> gasStations = new ArrayList(stations);
        if (currentLocation != null) {
            for (GasStationDTO station : gasStations) {
                // A station without coordinates keeps whatever distance it had before.
                if (station.getLatitude() != null && station.getLongitude() != null) {
                    // A Location with an empty provider name, used only to hold the coordinates
                    // for distanceTo.
                    Location stationLocation = new Location("");
                    stationLocation.setLatitude(station.getLatitude());
                    stationLocation.setLongitude(station.getLongitude());
                    // distanceTo returns metres as a float, which is widened to double here.
                    station.setDistanceToPoint((double) currentLocation.distanceTo(stationLocation));
                }
            }
        }
        return gasStations;
    }

    /**
     * Removes stations whose network is excluded by the user
     */
    public List<GasStationDTO> filterExcludedNetworks(Context context, List<GasStationDTO> gasStations) {
        // Builds a new list in the original order and leaves the input list untouched.
        List<GasStationDTO> stations = new ArrayList<GasStationDTO>();
        // Raw list type: the check below uses contains, which relies on equals against whatever
        // element type the preferences return.
        List excludedNetworks = UserPreferences.getInstance().getExcludedNetworks(context);
        for (GasStationDTO station : gasStations) {
            // A station whose network id is null is kept unless the excluded list contains null.
            if (!excludedNetworks.contains(station.getNetworkID())) {
                stations.add(station);
            }
        }
        return stations;
    }

    /**
     * Lists an id for each saved station in saved order, preferring the internal id and falling
     * back to the station id. Stations with neither id are skipped, and a null context gives an
     * empty list.
     */
    public List<String> getStationIds(Context context) {
        List<String> stationIds = new ArrayList<String>();
        if (context != null) {
            List<GasStationDTO> savedStations = getSavedStations(context);
            Iterator<GasStationDTO> It = savedStations.iterator();
            while (It.hasNext()) {
                GasStationDTO station = It.next();
                if (station.getInternalEESSID() != null) {
                    stationIds.add(station.getInternalEESSID());
                } else if (station.getGasStationID() != null) {
                    stationIds.add(station.getGasStationID());
                }
            }
        }
        return stationIds;
    }

    /**
     * Show gas type as user-readable string
     * @param context Application context
     * @param gasID Gas type
     * @return Formatted gas type
     */
    public String getGasTypeValue(Context context, String gasID) {
        // The two resource arrays are parallel: the value at index i belongs to the id at index i.
        // The context must be non-null, since its resources are read at once.
        String gasesID[] = context.getResources().getStringArray(R.array.gas_types_id);
        String gasesValues[] = context.getResources().getStringArray(R.array.gas_types_values);
        String gasValue = "";
        boolean found = false;
        // Only the first matching id is used. An unknown id, including null, gives the empty
        // string.
        for (int i = 0; i < gasesID.length; i++) {
            if (!found && gasesID[i].equals(gasID)) {
                gasValue = gasesValues[i];
                found = true;
            }
        }
        return gasValue;
    }

    /**
     * Updates stored stations with new station object
     * @param context Application context
     * @param station New version of saved station
     */
    public void addStoredStation(Context context, GasStationDTO station) {
        if (context != null) {
            AdsPreferences prefs = AdsPreferences.getInstance(context);
            try {
                // This list lives under a different preference key from favorites and holds
                // stations with their user-set discounts. TextUtils.isEmpty treats null and ""
                // alike, and both start from an empty JSON object.
                String restStations = prefs.getGasStationsSpecificDiscounts();
                JSONObject jStations = new JSONObject();
                if (!TextUtils.isEmpty(restStations)) {
                    jStations = new JSONObject(restStations);
                }
                GasStationsDAO dao = GasStationsDAO.getInstance();
                // The station list is cast to ArrayList below, so the DAO has to return that type.
                GasStationsDTO stations = dao.create(jStations);
                if (stations != null) {
                    // Replacing means removing the entry with the same internal id and appending
                    // the new one, so the updated station moves to the end. A station without an
                    // internal id never matches and is appended again each time.
                    if (GasStationsLogic.getInstance().containsStation((ArrayList<GasStationDTO>) stations.getGasStations(), station)) {
                        GasStationsLogic.getInstance().removeStation((ArrayList<GasStationDTO>) stations.getGasStations(), station);
                    }
                    // The whole list is serialized back. On a JSONException the error is logged
                    // and nothing is written.
                    stations.getGasStations().add(station);
                }
                if (stations != null) {
                    prefs.setGasStationsSpecificDiscounts(dao.serialize(stations).toString());
                }
            } catch (JSONException jEx) {
                Log.e("GasStationsLogic", jEx.getMessage() != null ? jEx.getMessage() : "json exception");
            }
        }
    }

    /**
     * Saves stored station and updates analytics data
     * @param context Application context
     * @param station Station to store
     */
    public void addStationIfAbsent(Context context, GasStationDTO station) {
        if (context != null) {
            AdsPreferences prefs = AdsPreferences.getInstance(context);
            try {
                // Works on the favorites list. A null or empty string starts from an empty JSON
                // object.
                String restStations = prefs.getGasStationsFavorites();
                JSONObject jStations = new JSONObject();
                if (restStations != null && !"".equals(restStations)) {
                    jStations = new JSONObject(restStations);
                }
                GasStationsDAO dao = GasStationsDAO.getInstance();
                GasStationsDTO stations = dao.create(jStations);
                if (stations != null) {
                    // Matches by internal id, so a station without one is always appended.
                    if (!GasStationsLogic.getInstance().containsStation((ArrayList<GasStationDTO>) stations.getGasStations(), station)) {
                        stations.getGasStations().add(station);
                    }
                }
                if (stations != null) {
                    prefs.setGasStationsFavorites(dao.serialize(stations).toString());
                    // The list is saved and sent to analytics even when the station was already
                    // present and nothing changed.
                    AnalyticsTracker.setFavoriteGasStations(stations.getGasStations());
                }
            } catch (JSONException jEx) {
                Log.e("GasStationsLogic", jEx.getMessage() != null ? jEx.getMessage() : "json exception");
            }
        }
    }

    /**
     * Saves station to the other stations list if it is not there yet
     * @param context Application context
     * @param station Station to store
     */
    public void addOtherStation(Context context, GasStationDTO station) {
        if (context != null) {
            AdsPreferences prefs = AdsPreferences.getInstance(context);
            try {
                // Same add-if-absent logic as addStationIfAbsent, but on the
                // stations-with-promotions key and without updating analytics.
                String restSavedStations = prefs.getGasStationsWithPromotions();
                JSONObject jRestStations = new JSONObject();
                if (restSavedStations != null && !"".equals(restSavedStations)) {
                    jRestStations = new JSONObject(restSavedStations);
                }
                GasStationsDAO dao = GasStationsDAO.getInstance();
                GasStationsDTO otherStations = dao.create(jRestStations);
                if (otherStations != null) {
                    if (!GasStationsLogic.getInstance().containsStation((ArrayList<GasStationDTO>) otherStations.getGasStations(), station)) {
                        otherStations.getGasStations().add(station);
                    }
                }
                if (otherStations != null) {
                    prefs.setGasStationsWithPromotions(dao.serialize(otherStations).toString());
                }
            } catch (JSONException jEx) {
                Log.e("GasStationsLogic", jEx.getMessage() != null ? jEx.getMessage() : "json exception");
            }
        }
    }

    /**
     * Removes station from saved stations
     * @param context Application context
     * @param station Station to remove
     */
    public void removeStoredStation(Context context, GasStationDTO station) {
        if (context != null) {
            AdsPreferences prefs = AdsPreferences.getInstance(context);
            try {
                // Removes from the favorites list. Only the first entry with a matching internal
                // id is removed.
                String restSavedStations = prefs.getGasStationsFavorites();
                JSONObject jRestStations = new JSONObject();
                if (restSavedStations != null && !"".equals(restSavedStations)) {
                    jRestStations = new JSONObject(restSavedStations);
                }
                GasStationsDAO dao = GasStationsDAO.getInstance();
                GasStationsDTO stations = dao.create(jRestStations);
                if (stations != null) {
                    if (GasStationsLogic.getInstance().containsStation((ArrayList<GasStationDTO>) stations.getGasStations(), station)) {
                        GasStationsLogic.getInstance().removeStation((ArrayList<GasStationDTO>) stations.getGasStations(), station);
                    }
                }
                if (stations != null) {
                    prefs.setGasStationsFavorites(dao.serialize(stations).toString());
                    // Analytics gets the list as saved, whether or not an entry was removed.
                    AnalyticsTracker.setFavoriteGasStations(stations.getGasStations());
                }
            } catch (JSONException jEx) {
                Log.e("GasStationsLogic", jEx.getMessage() != null ? jEx.getMessage() : "json exception");
            }
        }
    }

    /**
     * Saves stations and updates analytics data
     * @param context Application context
     * @param stations Stations to store
     */
    public void saveStations(Context context, List<GasStationDTO> stations) {
        if (context != null) {
            AdsPreferences prefs = AdsPreferences.getInstance(context);
            // Overwrites the whole favorites list with the given stations, without merging with
            // what is stored.
            GasStationsDTO stationsDTO = new GasStationsDTO();
            stationsDTO.setGasStations(stations);
            try {
                // A JSONException here is swallowed without logging. Analytics is still updated
                // with the given list.
                prefs.setGasStationsFavorites(GasStationsDAO.getInstance().serialize(stationsDTO).toString());
            } catch (JSONException jEx) {
            }
            AnalyticsTracker.setFavoriteGasStations(stations);
        }
    }

    /**
     * Copies internal ess ids from the given stations to the saved stations with the same station id and stores them
     * @param context Application context
     * @param gasStations Stations with known internal ess ids
     */
    public void restoreInternalIds(Context context, List<GasStationDTO> gasStations) {
        // getSavedStations returns the parsed list, so the internal ids are written onto that list
        // and then saved below.
        List<GasStationDTO> savedStations = getSavedStations(context);
        Iterator<GasStationDTO> itSavedStations = savedStations.iterator();
        while (itSavedStations.hasNext()) {
            GasStationDTO savedStation = itSavedStations.next();
            Iterator<GasStationDTO> itStations = gasStations.iterator();
            while (itStations.hasNext()) {
                GasStationDTO station = itStations.next();
                // Saved and incoming stations are paired by station id. Each saved station takes
                // the internal id of its first match.
                if (station.getGasStationID() != null && savedStation.getGasStationID() != null
                        && station.getGasStationID().equals(savedStation.getGasStationID())) {
                    if (station.getInternalEESSID() != null) {
                        savedStation.setInternalEESSID(station.getInternalEESSID());
                    }
                    // The search stops at the first matching station id, even when that station
                    // has no internal id.
                    break;
                }
            }
        }
        // The flag is set even when no station was saved or changed.
        AdsPreferences.getInstance(context).setFavoritesIdentifiersUpdated(true);
        // An empty saved list is not written back.
        if (!savedStations.isEmpty()) {
            saveStations(context, savedStations);
        }
    }

    /**
     * Checks if station is saved
     * @param context Application context
     * @param station Station to check
     * @return true if station is found in the saved list
     */
    public boolean isStationStored(Context context, GasStationDTO station) {
        boolean found = false;
        if (context != null) {
            AdsPreferences prefs = AdsPreferences.getInstance(context);
            JSONObject jFavorites;
            try {
                // Reads the stations-with-promotions list that addOtherStation writes, not the
                // favorites key. A stored value that does not parse as a JSON object raises
                // JSONException, which is logged, and the method returns false.
                jFavorites = new JSONObject(prefs.getGasStationsWithPromotions());
                GasStationsDAO dao = GasStationsDAO.getInstance();
                GasStationsDTO savedStations = dao.create(jFavorites);
                if (savedStations != null) {
                    if (GasStationsLogic.getInstance().containsStation((ArrayList<GasStationDTO>) savedStations.getGasStations(), station)) {
                        found = true;
                    }
                }
            } catch (JSONException jEx) {
                Log.e("GasStationsLogic", jEx.getMessage() != null ? jEx.getMessage() : "json exception");
            }
        }
        return found;
    }

    /**
     * Asynchronously loads gas station logo with listeners
     * @param context Application context
     * @param station Station whose logo is loaded
     * @param listener Listener for callbacks
     */
    public void loadLogo(final Context context, final GasStationDTO station, LogoLoadListener listener) {
        loadListLogo(context, station, listener);
    }

    /**
     * Asynchronously loads gas station logo with listeners
     * @param context Application context
     * @param station Station whose logo is loaded
     * @param listener Listener for callbacks
     */
    public void loadListLogo(final Context context, final GasStationDTO station, LogoLoadListener listener) {
        // Without a listener nothing is loaded at all.
        if (listener != null) {
            // The first callback fires synchronously with the bitmap MapMarkerFactory returns for
            // the station's resource id and list-logo key.
            Bitmap bitmap = MapMarkerFactory.loadBitmap(context, station.listLogoResId, station.getCSKeyListLogo());
            listener.onLoadLogoComplete(bitmap);
            // A download is started only when the station has a non-empty logo name.
            if (station.getLogoName() != null && !station.getLogoName().equals("")) {
                final GasStationDTO loadableStation = station;
                // NonViewAware asks ImageLoader for a 70x70 crop that is not bound to any view.
                ImageSize imageSize = new ImageSize(70, 70);
                NonViewAware options = new NonViewAware(imageSize, ViewScaleType.CROP);
                // Only onLoadingComplete is overridden, so failed or cancelled loads produce no
                // second callback.
                ImageLoader.getInstance().displayImage(station.getListLogoUrl(), options, MapMarkerFactory.getDisplayOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A downloaded logo is cached under the station's list-logo key and then
                        // passed to the listener. A null image or a null key gives no second call.
                        if (loadedImage != null && loadableStation.getCSKeyListLogo() != null) {
                            GasStationsLogic.this.cacheLogoBitmap(loadableStation.getCSKeyListLogo(), loadedImage);
                            listener.onLoadLogoComplete(loadedImage);
                        }
                    }
                });
            }
        }
    }

    /**
     * Delivers a default map marker, then loads the network logo and delivers a composed marker
     * @param context Application context
     * @param station Station to create the marker for
     * @param listener Listener for callbacks
     */
    public void loadMapMarker(final Context context, final GasStationDTO station, final boolean isPromo, MarkerLoadListener listener) {
        // Without a listener no marker is built or downloaded.
        if (listener != null) {
            // The default marker is delivered at once, before any logo download.
            listener.onMarkerCreated(MapMarkerFactory.createMarker(context, station, isPromo));
            if (station.getLogoName() != null && !station.getLogoName().equals("")) {
                final GasStationDTO loadableStation = station;
                ImageSize imageSize = new ImageSize(70, 70);
                NonViewAware options = new NonViewAware(imageSize, ViewScaleType.CROP);
                // Same 70x70 view-less request as the list logo, but from the map logo URL.
                ImageLoader.getInstance().displayImage(station.getMapLogoUrl(), options, MapMarkerFactory.getDisplayOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The downloaded image goes into the composite marker as is. Only a
                        // non-null marker is passed to onMarkerComposed.
                        BitmapDescriptor loadedMarker = MapMarkerFactory.createCompositeMarker(context, loadableStation, loadedImage, isPromo);
                        if (loadedMarker != null) {
                            listener.onMarkerComposed(loadedMarker);
                        }
                    }
                });
            }
        }
    }

    /**
     * Removes station from stations list by internal ess id comparison
     */
    private void removeStation(ArrayList<GasStationDTO> stations, GasStationDTO station) {
        // Finds the first entry whose non-null internal id equals the given station's internal id.
        // When the given station has a null internal id, nothing matches.
        GasStationDTO actualStation = null;
        Iterator<GasStationDTO> It = stations.iterator();
        while (It.hasNext()) {
            GasStationDTO nextStation = It.next();
            if (nextStation.getInternalEESSID() != null && nextStation.getInternalEESSID().equals(station.getInternalEESSID())) {
                actualStation = nextStation;
                break;
            }
        }
        if (actualStation != null) {
            // List.remove(Object) removes the first element that equals the found entry according
            // to the DTO's equals.
            stations.remove(actualStation);
        }
    }

    /**
     * Checks if station list contains given station
     */
    private boolean containsStation(ArrayList<GasStationDTO> stations, GasStationDTO station) {
        boolean found = false;
        Iterator<GasStationDTO> It = stations.iterator();
        while (It.hasNext()) {
            GasStationDTO nextStation = It.next();
            // Both internal ids must be non-null, so a station without one is never reported as
            // contained.
            if (nextStation.getInternalEESSID() != null && station.getInternalEESSID() != null
                    && nextStation.getInternalEESSID().equals(station.getInternalEESSID())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Attempts to restore real names of user's gas stations by internal ess id comparison
     * @param context Application context
     */
    public void restoreNames(Context context, List<GasStationDTO> gasStations) {
        // The saved favorites provide the names. Each saved station with a name is paired with
        // incoming stations by internal id.
        List<GasStationDTO> savedStations = GasStationsLogic.getInstance().getSavedStations(context);
        Iterator<GasStationDTO> itSavedStations = savedStations.iterator();
        while (itSavedStations.hasNext()) {
            GasStationDTO savedStation = itSavedStations.next();
            if (savedStation.getName() != null) {
                Iterator<GasStationDTO> itStations = gasStations.iterator();
                while (itStations.hasNext()) {
                    GasStationDTO station = itStations.next();
                    // Only the first incoming station with a matching internal id is renamed.
                    // Changes go straight onto the caller's station objects.
                    if (station.getInternalEESSID() != null && savedStation.getInternalEESSID() != null
                            && station.getInternalEESSID().equals(savedStation.getInternalEESSID())) {
                        station.setName(savedStation.getName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads saved stations from preferences
     */
    public List<GasStationDTO> getSavedStations(Context context) {
        // A null context, missing favorites or a parse error all give this new empty list.
        List<GasStationDTO> stations = new ArrayList<GasStationDTO>();
        if (context != null) {
            AdsPreferences prefs = AdsPreferences.getInstance(context);
            // hasGasStationsFavorites is checked first, so parsing is attempted only when
            // favorites exist.
            if (prefs.hasGasStationsFavorites()) {
                JSONObject jFavorites;
                try {
                    String restFavorites = prefs.getGasStationsFavorites();
                    if (restFavorites != null) {
                        jFavorites = new JSONObject(restFavorites);
                        GasStationsDTO gasStationsDTO = GasStationsDAO.getInstance().create(jFavorites);
                        // Returns the DAO's list directly, so callers can change it and hand it
                        // back to saveStations, as restoreInternalIds does.
                        stations = gasStationsDTO.getGasStations();
                    }
                } catch (JSONException jEx) {
                    // Parse errors are logged at debug level and leave the empty list in place.
                    Log.d("GasStationsLogic", jEx.getMessage() != null ? jEx.getMessage() : "json exception");
                }
            }
        }
        return stations;
    }

    /**
     * android.util.LruCache.put throws NullPointerException for a null key or value, so those
     * calls are silently ignored here. The other cache methods below use the same guard.
     */
    public void cacheLogoBitmap(String key, Bitmap bitmap) {
        if (logoBitmapCache != null && key != null && bitmap != null) {
            logoBitmapCache.put(key, bitmap);
        }
    }

    /**
     * Keyed by drawable resource id.
     */
    public void cachePoiBitmap(Integer key, Bitmap bitmap) {
        if (poiBitmapCache != null && key != null && bitmap != null) {
            poiBitmapCache.put(key, bitmap);
        }
    }

    public void cacheMapPoiBitmap(Integer key, Bitmap bitmap) {
        if (mapPoiBitmapCache != null && key != null && bitmap != null) {
            mapPoiBitmapCache.put(key, bitmap);
        }
    }

    /**
     * A plain marker lives in its own cache, separate from the promo marker under the same key.
     */
    public void cacheMarker(String key, BitmapDescriptor bitmap) {
        if (markerCache != null && key != null && bitmap != null) {
            markerCache.put(key, bitmap);
        }
    }

    public void cachePromoMarker(String key, BitmapDescriptor bitmap) {
        if (promoMarkerCache != null && key != null && bitmap != null) {
            promoMarkerCache.put(key, bitmap);
        }
    }

    /**
     * Used only by the two logo resolvers to remember resolved drawable ids, including fallback
     * ids.
     */
    private void cacheResId(String key, Integer resId) {
        if (resIdCache != null && key != null && resId != null) {
            resIdCache.put(key, resId);
        }
    }

    /**
     * A null key returns null instead of reaching LruCache.get, which throws NullPointerException
     * on null. A miss or an evicted entry also returns null.
     */
    public BitmapDescriptor getCachedMarker(String key) {
        if (markerCache != null && key != null) {
            return markerCache.get(key);
        }
        return null;
    }

    /**
     * Promo markers are looked up separately from plain markers with the same key.
     */
    public BitmapDescriptor getCachedPromoMarker(String key) {
        if (promoMarkerCache != null && key != null) {
            return promoMarkerCache.get(key);
        }
        return null;
    }

    /**
     * Returns the logo cached by loadListLogo, or null if it was never downloaded or has been
     * evicted.
     */
    public Bitmap getCachedLogoBitmap(String key) {
        if (logoBitmapCache != null && key != null) {
            return logoBitmapCache.get(key);
        }
        return null;
    }

    public Bitmap getCachedPoiBitmap(Integer key) {
        if (poiBitmapCache != null && key != null) {
            return poiBitmapCache.get(key);
        }
        return null;
    }

    public Bitmap getCachedMapPoiBitmap(Integer key) {
        if (mapPoiBitmapCache != null && key != null) {
            return mapPoiBitmapCache.get(key);
        }
        return null;
    }

    /**
     * A null result tells the resolvers to call getIdentifier and cache the answer.
     */
    private Integer getCachedResId(String key) {
        if (resIdCache != null && key != null) {
            return resIdCache.get(key);
        }
        return null;
    }

}
