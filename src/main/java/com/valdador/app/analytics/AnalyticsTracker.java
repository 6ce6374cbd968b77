/*
 * Records app usage in two analytics backends and stores per-user settings in a realtime database.
 * Each public log method builds a map of string parameters from string resources, and logEvent
 * sends it to Firebase Analytics as a Bundle and to Flurry as a map. Each setting passes through
 * setProperty, which waits for a Firebase Auth user, signing in anonymously if there is none. It
 * then writes the value under user/<uid>/<key> and, for strings only, also as an analytics user
 * property. All state is static, and initialize must run before any log or set call because
 * firebaseAnalytics is used without a null check.
 */
package com.valdador.app.analytics;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.marketing.FlurryMarketingModule;
import com.flurry.android.marketing.FlurryMarketingOptions;
import com.valdador.R;
import com.valdador.app.managers.SetupManager;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.NetworksDTO;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only static members, so every caller shares the same context and analytics instance.
 */
public class AnalyticsTracker {
  /**
   * Used only by the debug message written when the auth listener sees no signed-in user.
   */
  private static final String LOG_TAG = "com.valdador.app.c.n";
  /**
   * Read by every enum's getText or getKey; while it is null those return null, and events and
   * properties are then dropped rather than sent.
   */
  private static Context appContext;
  /**
   * Set only by initialize; logFirebaseEvent and saveUserProperty dereference it directly.
   */
  private static FirebaseAnalytics firebaseAnalytics;

  /**
   * The user's answer to the rate-app prompt, turned into a localized parameter value when the
   * event is built.
   */
  public enum RateAppResponse {
    USER_RESPONSE_YES(R.string.analytics_event_param_value_rate_app_user_response_yes),
    USER_RESPONSE_NO(R.string.analytics_event_param_value_rate_app_user_response_no),
    USER_RESPONSE_NOT_NOW(R.string.analytics_event_param_value_rate_app_user_response_not_now);

    private int resId;

    RateAppResponse(int stringResId) {
      resId = stringResId;
    }

    /**
     * Looks the string up on each call rather than caching it, so it follows the resources of the
     * stored context; returns null before initialize.
     */
    public String getText() {
      String text = null;
      if (appContext != null && resId != -1) {
        text = appContext.getResources().getString(resId);
      }
      return text;
    }
  }

  /**
   * Where the rate-app prompt was shown, sent next to the response as a second parameter of the
   * same event.
   */
  public enum RateAppSource {
    SOURCE_FAVORITES(R.string.analytics_event_param_value_rate_app_source_favorites),
    SOURCE_PROMOS(R.string.analytics_event_param_value_rate_app_source_promos),
    SOURCE_SESSIONS(R.string.analytics_event_param_value_rate_app_source_sessions),
    SOURCE_GAS_TYPE(R.string.analytics_event_param_value_rate_app_source_gas_type);

    private int resId;

    RateAppSource(int stringResId) {
      resId = stringResId;
    }

    public String getText() {
      String text = null;
      if (appContext != null && resId != -1) {
        text = appContext.getResources().getString(resId);
      }
      return text;
    }
  }

  /**
   * Per-user values; the resolved key string is both the child node name under the user's database
   * entry and the analytics user-property name.
   */
  private enum AnalyticsProperty {
    CITY(R.string.analytics_property_key_city),
    GAS_TYPE(R.string.analytics_property_key_gas_type),
    NUMBER_OF_GAS_STATIONS_TO_SHOW(R.string.analytics_property_key_gas_stations_to_show),
    NETWORK_DISCOUNTS(R.string.analytics_property_key_networks_with_discounts),
    FAVORITE_GAS_STATIONS(R.string.analytics_property_key_favorite_gas_stations),
    NUMBER_OF_FAVORITE_GAS_STATIONS(R.string.analytics_property_key_favorite_gas_stations_number),
    SELECTED_NETWORKS(R.string.analytics_property_key_selected_networks),
    NUMBER_OF_SELECTED_NETWORKS(R.string.analytics_property_key_selected_networks_number),
    EXCLUDED_NETWORKS(R.string.analytics_property_key_excluded_networks),
    TOKEN(R.string.analytics_property_key_token),
    MAP_TYPE(R.string.analytics_property_key_map_type),
    TANK_CAPACITY(R.string.analytics_property_key_tank_capacity),
    CAR_CONSUMPTION(R.string.analytics_property_key_car_consumption),
    LOCATION_PERMISSIONS(R.string.analytics_event_param_key_accept_location_permission);

    private int resId;

    AnalyticsProperty(int stringResId) {
      resId = stringResId;
    }

    /**
     * A null key makes saveUserProperty skip both the database write and the user property.
     */
    public String getKey() {
      String key = null;
      if (appContext != null) {
        key = appContext.getResources().getString(resId);
      }
      return key;
    }
  }

  /**
   * Event names sent to both backends; each constant maps to a string resource that gives the
   * event name.
   */
  private enum AnalyticsEvent {
    CHANGE_GAS_TYPE(R.string.analytics_event_key_change_gas_type),
    CHANGE_FUEL_TANK_CAPACITY(R.string.analytics_event_key_change_tank_capacity),
    CHANGE_FUEL_TANK_CONSUMPTION(R.string.analytics_event_key_change_fuel_consumption),
    CHANGE_MAP_VIEW(R.string.analytics_event_key_change_map_mode_type),
    CHANGE_CITY(R.string.analytics_event_key_change_city),
    ACCEPT_LOCATION_PERMISSION(R.string.analytics_event_key_accept_location_permission),
    ACCEPT_PUSH_NOTIFICATIONS(R.string.analytics_event_key_accept_push_notification),
    SEARCH_AREA(R.string.analytics_event_key_search_area),
    CURRENT_LOCATION(R.string.analytics_event_key_current_location_search),
    MAP_VIEW(R.string.analytics_event_key_show_map_view),
    LIST_VIEW(R.string.analytics_event_key_show_list_view),
    LIST_VIEW_ORDER(R.string.analytics_event_key_list_view_order),
    GAS_STATION_DETAIL(R.string.analytics_event_key_gas_station_detail),
    GAS_STATION_DETAIL_EXTENDED(R.string.analytics_event_key_gas_station_detail_extended),
    GAS_STATION_DETAIL_SHOW_PRICE_LIST(R.string.analytics_event_key_gas_station_detail_show_price_list),
    GAS_STATION_DETAIL_SHOW_MAP(R.string.analytics_event_key_gas_station_detail_show_map),
    GAS_STATION_SHOW_MAP(R.string.analytics_event_key_gas_station_detail_show_map),
    GAS_STATION_HOW_TO_GET(R.string.analytics_event_key_gas_station_how_to_get),
    GAS_STATION_DETAIL_SHOW_HISTORIC_PRICES(R.string.analytics_event_key_gas_station_detail_show_historic_prices),
    GAS_STATION_AS_FAVORITE(R.string.analytics_event_key_gas_station_as_favorite),
    SHOW_FAVORITE_GAS_STATIONS_LIST(R.string.analytics_event_key_show_favorite_gas_stations_list),
    CHANGE_GAS_STATIONS_TO_SHOW(R.string.analytics_event_key_change_gas_stations_to_show),
    CHANGE_GAS_STATION_DISCOUNT(R.string.analytics_event_key_change_gas_station_discount),
    PROMOTIONS_CITY(R.string.analytics_event_key_promotions_location),
    PROMOTIONS_GAS_STATION(R.string.analytics_event_key_promotions_gas_station),
    PROMOTION_SHOWED(R.string.analytics_event_key_promotion_showed),
    PROMOTION_OPENED(R.string.analytics_event_key_promotion_opened),
    ROUTES_MAP(R.string.analytics_event_key_routes_map),
    ROUTES_LIST(R.string.analytics_event_key_routes_list),
    RATE_APP(R.string.analytics_event_key_rate_app),
  INAPP_REMOVE_ADS_CLICKED(R.string.analytics_event_key_inapp_remove_ads_clicked),
  RATE_APP_AGAIN(R.string.analytics_event_key_rate_app_again);

    private int resId;

    AnalyticsEvent(int stringResId) {
      resId = stringResId;
    }

    /**
     * logEvent resolves this up to four times per event (two checks, then once for each backend),
     * each a fresh resource lookup.
     */
    public String getKey() {
      String key = null;
      if (appContext != null && resId != -1) {
        key = appContext.getResources().getString(resId);
      }
      return key;
    }
  }

  /**
   * Stores the context first so that SetupManager.setup and every later key lookup can use it,
   * then obtains the analytics instance that logEvent and saveUserProperty depend on.
   */
  public static void initialize(Context context) {
    appContext = context;
    SetupManager.getInstance().setup(appContext);
    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
  }

  /*** USER EVENTS LOGGING ***/

  public static void logRateApp(RateAppResponse userResponse, RateAppSource responseSource) {
    Map<String, String> params = new HashMap<>();
    // Without a context the parameter keys cannot be resolved; the map stays empty, and logEvent
    // then drops the event anyway because its name also resolves to null.
    if (appContext != null) {
      params
          .put(appContext.getResources().getString(R.string.analytics_event_param_key_rate_app_user_response),
              userResponse.getText());
      params
          .put(appContext.getResources().getString(R.string.analytics_event_param_key_rate_app_source),
              responseSource.getText());
    }
    // Sends one RATE_APP event carrying the response and source values, e.g. response "no" and
    // source "favorites" as two string parameters.
    logEvent(AnalyticsEvent.RATE_APP, params);
  }

  /**
   * Same response parameter as logRateApp but no source, under a separate event name.
   */
  public static void logRateAppAgain(RateAppResponse userResponse) {
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_rate_app_user_response),
          userResponse.getText());
    }
    logEvent(AnalyticsEvent.RATE_APP_AGAIN, params);
  }

  /**
   * An empty map still produces an event, with an empty Bundle on the Firebase side.
   */
  public static void logInapRemoveAdsClicked() {
    Map<String, String> params = new HashMap<>();
    logEvent(AnalyticsEvent.INAPP_REMOVE_ADS_CLICKED, params);
  }

  public static void logLocationPermission(boolean foregroundLocationAccepted) {
    // The Boolean value is written to the database, but saveUserProperty forwards only String
    // values, so this property never becomes an analytics user property.
    setProperty(AnalyticsProperty.LOCATION_PERMISSIONS, foregroundLocationAccepted);

    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      // Maps true to the "yes" resource and false to the "no" resource.
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_accept_location_permission),
          foregroundLocationAccepted ? appContext.getResources().getString(R.string.analytics_event_param_value_accept_location_permission_yes) : appContext.getResources().getString(R.string.analytics_event_param_value_accept_location_permission_no)
      );
    }
    logEvent(AnalyticsEvent.ACCEPT_LOCATION_PERMISSION, params);
  }

  public static void logSearchAreaShown() {
    Map<String, String> params = new HashMap<>();
    logEvent(AnalyticsEvent.SEARCH_AREA, params);
  }

  public static void logCurrentLocationSearch() {
    Map<String, String> params = new HashMap<>();
    logEvent(AnalyticsEvent.CURRENT_LOCATION, params);
  }

  /**
   * A null location or missing context sends the event with no parameters.
   */
  public static void logListViewShown(Location currentLocation) {
    Map<String, String> params = new HashMap<>();
    if (appContext != null && currentLocation != null) {
      // String.valueOf keeps the full double text, e.g. 40.4168 becomes "40.4168".
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_latitude), String.valueOf(currentLocation.getLatitude()));
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_longitude), String.valueOf(currentLocation.getLongitude()));
      // The postal code is stored exactly as LocationHelper returns it for this location.
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_postcode), LocationHelper.getPostalCode(appContext, currentLocation));
    }
    logEvent(AnalyticsEvent.LIST_VIEW, params);
  }

  /**
   * Position 0 of the order spinner means distance; any other value, including 1 or a negative
   * one, is reported as price.
   */
  public static void logListViewOrder(int spinnerPosition) {
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params
          .put(appContext.getResources().getString(R.string.analytics_event_param_key_list_view_order),
              spinnerPosition == 0 ? appContext.getResources()
                  .getString(R.string.analytics_event_param_value_list_view_order_distance) :
                  appContext.getResources().getString(R.string.analytics_event_param_value_list_view_order_price)
          );
    }
    logEvent(AnalyticsEvent.LIST_VIEW_ORDER, params);
  }

  /**
   * Tags the detail view with its source (map or list) and the station id, and adds coordinates
   * and postal code only when a location is known.
   */
  public static void logGasStationDetail(boolean isFromMapView, String gasStationId, Location currentLocation) {
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_gas_station_detail_source),
          isFromMapView ?
              appContext.getResources()
                  .getString(R.string.analytics_event_param_value_gas_station_detail_source_mapa) :
              appContext.getResources()
                  .getString(R.string.analytics_event_param_value_gas_station_detail_source_list)
      );
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_gas_station_id), gasStationId);
      if (currentLocation != null) {
        params.put(appContext.getResources().getString(R.string.analytics_event_param_key_latitude), String.valueOf(currentLocation.getLatitude()));
        params.put(appContext.getResources().getString(R.string.analytics_event_param_key_longitude), String.valueOf(currentLocation.getLongitude()));
        params.put(appContext.getResources().getString(R.string.analytics_event_param_key_postcode), LocationHelper.getPostalCode(appContext, currentLocation));
      }
    }
    logEvent(AnalyticsEvent.GAS_STATION_DETAIL, params);
  }

  /**
   * Two separate context checks give the same result as the nested form used by the other detail
   * methods: station id first, then location fields only if both context and location exist.
   */
  public static void logGasStationDetailExtended(String gasStationId, Location currentLocation) {
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_gas_station_id), gasStationId);
    }
    if (appContext != null && currentLocation != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_latitude), String.valueOf(currentLocation.getLatitude()));
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_longitude), String.valueOf(currentLocation.getLongitude()));
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_postcode), LocationHelper.getPostalCode(appContext, currentLocation));
    }
    logEvent(AnalyticsEvent.GAS_STATION_DETAIL_EXTENDED, params);
  }

  /**
   * Same parameters as logGasStationDetailExtended, sent under the GAS_STATION_SHOW_MAP event
   * name.
   */
  public static void logGasStationMapShown(String gasStationId, Location currentLocation) {
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_gas_station_id), gasStationId);
      if (currentLocation != null) {
        params.put(appContext.getResources().getString(R.string.analytics_event_param_key_latitude), String.valueOf(currentLocation.getLatitude()));
        params.put(appContext.getResources().getString(R.string.analytics_event_param_key_longitude), String.valueOf(currentLocation.getLongitude()));
        params.put(appContext.getResources().getString(R.string.analytics_event_param_key_postcode), LocationHelper.getPostalCode(appContext, currentLocation));
      }
    }
    logEvent(AnalyticsEvent.GAS_STATION_SHOW_MAP, params);
  }

  /**
   * Only the station id is sent; a null id is stored as a null parameter value.
   */
  public static void logPriceListShown(String gasStationId) {
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_gas_station_id), gasStationId);
    }
    logEvent(AnalyticsEvent.GAS_STATION_DETAIL_SHOW_PRICE_LIST, params);
  }

  public static void logHistoricPricesShown(String gasStationId) {
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_gas_station_id), gasStationId);
    }
    logEvent(AnalyticsEvent.GAS_STATION_DETAIL_SHOW_HISTORIC_PRICES, params);
  }

  /**
   * The source parameter always carries the detail-screen value, since this method is the only
   * entry point for the how-to-get event.
   */
  public static void logHowToGetShown(String gasStationId) {
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_gas_station_how_to_get_source),
          appContext.getResources().getString(R.string.analytics_event_param_value_gas_station_how_to_get_detail));
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_gas_station_id), gasStationId);
    }
    logEvent(AnalyticsEvent.GAS_STATION_HOW_TO_GET, params);
  }

  public static void logFavoriteStationsListShown() {
    Map<String, String> params = new HashMap<>();
    logEvent(AnalyticsEvent.SHOW_FAVORITE_GAS_STATIONS_LIST, params);
  }

  /**
   * Shared by logPromotionsCity (flag false) and logPromotionsCityWithPromos (flag true); the flag
   * becomes the yes or no promotions value.
   */
  public static void logPromotionsCityWithOption(String selectedCity, boolean userAcceptedPromotions, Location currentLocation) {
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_promotions_location_city), selectedCity);
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_promotions_location_receive_promotions),
          userAcceptedPromotions ?
              appContext.getResources().getString(R.string.analytics_event_param_value_promotions_location_yes) :
              appContext.getResources().getString(R.string.analytics_event_param_value_promotions_location_no)
      );
      if (currentLocation != null) {
        params.put(appContext.getResources().getString(R.string.analytics_event_param_key_latitude), String.valueOf(currentLocation.getLatitude()));
        params.put(appContext.getResources().getString(R.string.analytics_event_param_key_longitude), String.valueOf(currentLocation.getLongitude()));
        params.put(appContext.getResources().getString(R.string.analytics_event_param_key_postcode), LocationHelper.getPostalCode(appContext, currentLocation));
      }
    }
    logEvent(AnalyticsEvent.PROMOTIONS_CITY, params);
  }

  public static void logRoutesMapShown() {
    Map<String, String> params = new HashMap<>();
    logEvent(AnalyticsEvent.ROUTES_MAP, params);
  }

  public static void logRoutesListShown() {
    Map<String, String> params = new HashMap<>();
    logEvent(AnalyticsEvent.ROUTES_LIST, params);
  }

  /**
   * Sets both vehicle properties without sending an event; the float values are boxed to Float, so
   * they reach the database but not analytics user properties.
   */
  public static void setVehicleSettings(float tankCapacity, float consumption, boolean onBoarding) {
    setProperty(AnalyticsProperty.TANK_CAPACITY, tankCapacity);
    setProperty(AnalyticsProperty.CAR_CONSUMPTION, consumption);
  }

  /**
   * Reports the city with the promotions flag set to "no".
   */
  public static void logPromotionsCity(String selectedCity, Location currentLocation) {
    logPromotionsCityWithOption(selectedCity, false, currentLocation);
  }

  /**
   * Reports the city with the promotions flag set to "yes".
   */
  public static void logPromotionsCityWithPromos(String selectedCity, Location currentLocation) {
    logPromotionsCityWithOption(selectedCity, true, currentLocation);
  }

  /**
   * The chosen option travels only through the user property; the change event itself carries no
   * parameters.
   */
  public static void logGasStationsToShow(String selectedGasStationsSelectionOption) {
    setProperty(AnalyticsProperty.NUMBER_OF_GAS_STATIONS_TO_SHOW, selectedGasStationsSelectionOption);
    Map<String, String> params = new HashMap<>();
    logEvent(AnalyticsEvent.CHANGE_GAS_STATIONS_TO_SHOW, params);
  }

  /*** FAVORITE GAS STATIONS LOGGING ***/

  public static void logFavoriteGasStation(String gasStationId) {
    // Sends the station id with the favorite event; the stored favorites list is updated
    // separately through setFavoriteGasStations.
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_gas_station_id), gasStationId);
    }
    logEvent(AnalyticsEvent.GAS_STATION_AS_FAVORITE, params);
  }

  /**
   * The list is iterated directly, so it must be non-null; an empty list stores an empty id list
   * and the count "0".
   */
  public static void setFavoriteGasStations(List<GasStationDTO> favoriteGasStations) {
    List<String> gasStationIds = new ArrayList();
    for (GasStationDTO favoriteGasStation: favoriteGasStations) {
      gasStationIds.add(favoriteGasStation.getInternalEESSID());
    }
    // A List value is written to the database only, since saveUserProperty forwards just Strings
    // to analytics.
    setProperty(AnalyticsProperty.FAVORITE_GAS_STATIONS, gasStationIds);
    // The count is converted to a String so it also becomes an analytics user property, e.g. three
    // favorites give "3".
    setProperty(AnalyticsProperty.NUMBER_OF_FAVORITE_GAS_STATIONS, Integer.valueOf(favoriteGasStations.size()).toString());
  }

  /*** DISCOUNTS FOR NETWORKS LOGGING ***/

  public static void logDiscountNetworkChange(String networkName) {
    // Carries only the network name; setNetworkDiscounts sends the same event name with id, amount
    // and type instead.
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(
          appContext.getResources().getString(R.string.analytics_event_param_key_change_gas_station_discount_network),
          networkName
      );
    }
    logEvent(AnalyticsEvent.CHANGE_GAS_STATION_DISCOUNT, params);
  }

  /**
   * Each network whose discount is non-null and above zero is recorded and gets its own change
   * event; for networks A (5, percent), B (null) and C (0), one event is sent for A and the
   * property becomes [A].
   */
  public static void setNetworkDiscounts(NetworksDTO networks) {
    List<String> networkIds = new ArrayList();
    for (GasNetworkAnDTO network: networks.getGasNetworks()) {
      // The null check must come first, because comparing a null discount with 0 would throw while
      // unboxing.
      if (network.getDiscount() != null && network.getDiscount() > 0) {
        // Save network with discount by id
        networkIds.add(network.getNetworkID());
        // Save change event for single network
        Map<String, String> params = new HashMap<>();
        if (appContext != null) {
          params.put(
              appContext.getResources().getString(R.string.analytics_event_param_key_change_gas_station_discount_network),
              network.getNetworkID()
          );
          params.put(
              appContext.getResources().getString(R.string.analytics_event_param_key_change_gas_station_discount_amount),
              network.getDiscount().toString()
          );
          // Chooses the percentage label when getPercentDiscount is true and the direct-amount
          // label otherwise.
          params.put(
              appContext.getResources().getString(R.string.analytics_event_param_key_change_gas_station_discount_type),
              network.getPercentDiscount() ? appContext.getResources().getString(R.string.analytics_event_param_value_change_gas_station_discount_type_percentaje) : appContext.getResources().getString(R.string.analytics_event_param_value_change_gas_station_discount_type_direct)
          );
        }
        // Sent inside the loop, so one event is logged for every discounted network, not one for
        // the whole list.
        logEvent(AnalyticsEvent.CHANGE_GAS_STATION_DISCOUNT, params);
      }
    }
    // Written once after the loop with every collected id, replacing the previous stored list for
    // this user.
    setProperty(AnalyticsProperty.NETWORK_DISCOUNTS, networkIds);
  }

  public static void logPromotionsGasStation(String gasStationId, String networkName) {
    // Records the station and network of a promotion, each as its own parameter.
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_promotions_gas_station_id), gasStationId);
      params.put(appContext.getResources().getString(R.string.analytics_event_param_key_promotions_gas_station_network), networkName);
    }
    logEvent(AnalyticsEvent.PROMOTIONS_GAS_STATION, params);
  }

  /*** FILTERS FOR NETWORKS LOGGING ***/

  public static void setSelectedNetworks(NetworksDTO selectedNetworks) {
    // Networks with getFiltered true count as selected and all others as excluded, so each network
    // lands in exactly one list; five networks with two filtered give selected size "2" and three
    // excluded ids.
    List<String> networkIds = new ArrayList();
    List<String> excludedNetworks = new ArrayList();
    for (GasNetworkAnDTO network: selectedNetworks.getGasNetworks()) {
      if (network.getFiltered()) {
        networkIds.add(network.getNetworkID());
      } else {
        excludedNetworks.add(network.getNetworkID());
      }
    }
    setProperty(AnalyticsProperty.SELECTED_NETWORKS, networkIds);
    // Stored as a String so the count also becomes an analytics user property, while both id lists
    // stay database-only.
    setProperty(AnalyticsProperty.NUMBER_OF_SELECTED_NETWORKS, Integer.valueOf(networkIds.size()).toString());
    setProperty(AnalyticsProperty.EXCLUDED_NETWORKS, excludedNetworks);
  }

  /*** FUEL TANK AND CAR COMSUPTION LOGGING ***/

  public static void logTankCapacityChange(float tankCapacity, boolean onBoarding) {
    // The property keeps the raw Float, while the event parameter uses the text from
    // NumberFormatter.formatDecimal.
    setProperty(AnalyticsProperty.TANK_CAPACITY, tankCapacity);
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(
          appContext.getResources().getString(R.string.analytics_event_param_key_change_tank_capacity),
          NumberFormatter.formatDecimal(tankCapacity)
      );
      // The onBoarding flag picks between the onboarding and settings source labels.
      params.put(
          appContext.getResources().getString(R.string.analytics_event_param_key_change_tank_capacity_source),
          onBoarding ?
              appContext.getResources()
                  .getString(R.string.analytics_event_param_value_change_tank_capacity_source_onboarding) :
              appContext.getResources()
                  .getString(R.string.analytics_event_param_value_change_tank_capacity_source_settings)
      );
    }
    logEvent(AnalyticsEvent.CHANGE_FUEL_TANK_CAPACITY, params);
  }

  public static void logFuelConsumptionChange(float fuelConsumption, boolean onBoarding) {
    // Same pattern as the tank capacity change: a Float property in the database, plus an event
    // with formatted text and its source.
    setProperty(AnalyticsProperty.CAR_CONSUMPTION, fuelConsumption);
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(
          appContext.getResources().getString(R.string.analytics_event_param_key_change_fuel_consumption),
          NumberFormatter.formatDecimal(fuelConsumption)
      );
      params.put(
          appContext.getResources().getString(R.string.analytics_event_param_key_change_fuel_consumption_source),
          onBoarding ?
              appContext.getResources().getString(R.string.analytics_event_param_value_change_fuel_consumption_source_onboarding) :
              appContext.getResources().getString(R.string.analytics_event_param_value_change_fuel_consumption_source_settings)
      );
    }
    logEvent(AnalyticsEvent.CHANGE_FUEL_TANK_CONSUMPTION, params);
  }

  public static void logGasTypeChange(String newGasType, boolean onBoarding) {
    // A String value, so the gas type goes both to the database and to analytics user properties.
    setProperty(AnalyticsProperty.GAS_TYPE, newGasType);
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params.put(
          appContext.getResources().getString(R.string.analytics_event_param_key_change_gas_type),
          newGasType
      );
      params.put(
          appContext.getResources().getString(R.string.analytics_event_param_key_change_gas_type_source),
          onBoarding ?
              appContext.getResources().getString(R.string.analytics_event_param_value_change_gas_type_source_onboarding) :
              appContext.getResources().getString(R.string.analytics_event_param_value_change_gas_type_source_settings)
      );
    }
    logEvent(AnalyticsEvent.CHANGE_GAS_TYPE, params);
  }

  /*** CITY CHANGE LOGGING ***/

  public static void logCityChange(String newCity) {
    // Updates the stored city first, then sends the change event with the same city name.
    setProperty(AnalyticsProperty.CITY, newCity);
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params
          .put(appContext.getResources().getString(R.string.analytics_event_param_key_change_city_city), newCity);
    }
    logEvent(AnalyticsEvent.CHANGE_CITY, params);
  }

  /*** MAP TYPE CHANGE LOGGING ***/

  @SuppressWarnings("WeakerAccess")
  public static void logMapTypeChange(int newMapType, boolean shouldLogEvent) {
    if (appContext != null) {
      String mapTypeString = "";
      switch (newMapType) {
        case 1:
          mapTypeString = appContext.getResources().getString(R.string.analytics_event_param_value_change_map_mode_normal);
          break;
        case 2:
          mapTypeString = appContext.getResources().getString(R.string.analytics_event_param_value_change_map_mode_satellite);
          break;
        case 4:
          mapTypeString = appContext.getResources().getString(R.string.analytics_event_param_value_change_map_mode_hybrid);
          break;
      }
      setProperty(AnalyticsProperty.MAP_TYPE, mapTypeString);
      if (shouldLogEvent) {
        Map<String, String> params = new HashMap<>();
        params
            .put(appContext.getResources().getString(R.string.analytics_event_param_key_change_map_mode_type),
                mapTypeString);
        logEvent(AnalyticsEvent.CHANGE_MAP_VIEW, params);
      }
    }
  }

  /*** PUSH NOTIFICATIONS LOGGING ***/

  public static void setUserToken(String token) {
    // Stored under the token key in the database and, as a String, as an analytics user property
    // too.
    setProperty(AnalyticsProperty.TOKEN, token);
  }

  /*** MESSAGE STATUS LOGGING ***/

  public static void logPromotionShowed(String messageId, String gasStationId, String network) {
    // Three parameters identify the promotion message, its station and its network.
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params
          .put(appContext.getResources().getString(R.string.analytics_event_param_key_promotion_showed_promotion),
              messageId);
      params
          .put(appContext.getResources().getString(R.string.analytics_event_param_key_promotion_showed_gas_station_id),
              gasStationId);
      params
          .put(appContext.getResources().getString(R.string.analytics_event_param_key_promotion_showed_network), network);
    }
    logEvent(AnalyticsEvent.PROMOTION_SHOWED, params);
  }


  public static void logPromotionOpened(String messageId, String gasStationId, String network) {
    // Same three fields as the shown event, but with keys from the separate opened-event
    // resources.
    Map<String, String> params = new HashMap<>();
    if (appContext != null) {
      params
          .put(appContext.getResources().getString(R.string.analytics_event_param_key_promotion_opened_promotion),
              messageId);
      params
          .put(appContext.getResources().getString(R.string.analytics_event_param_key_promotion_opened_gas_station_id),
              gasStationId);
      params
          .put(appContext.getResources().getString(R.string.analytics_event_param_key_promotion_opened_network), network);
    }
    logEvent(AnalyticsEvent.PROMOTION_OPENED, params);
  }

  /*** PRIVATE METHODS ***/

  private static void setProperty(AnalyticsProperty property, Object value) {
    // The write is deferred in a callback because it needs a user id; it runs at once if a user is
    // signed in, otherwise after the auth listener sees the anonymous sign-in.
    AnalyticsTracker.UserReadyCallback callback = user -> saveUserProperty(user, property, value);
    whenUserAvailable(callback);
  }

  private static void saveUserProperty(FirebaseUser user, AnalyticsProperty property, Object value) {
    // A null or empty key skips the write entirely.
    if (property.getKey() != null && !property.getKey().equals("")) {
      // The completion listener is empty, so a failed database write is neither retried nor
      // reported.
      FirebaseDatabase.getInstance().getReference().child("user").child(user.getUid()).child(property.getKey())
          .setValue(value, (databaseError, databaseReference) -> {
          });
      if (value instanceof String) {
        firebaseAnalytics.setUserProperty(property.getKey(), (String)value);
      }
    }
  }

  /**
   * The same key check gates both backends, so an event is either sent to Firebase and Flurry or
   * to neither.
   */
  private static void logEvent(AnalyticsEvent eventType, Map<String, String> params) {
    if (eventType.getKey() != null && !eventType.getKey().equals("")) {
      logFirebaseEvent(eventType, params);
      logFlurryEvent(eventType, params);
    }
  }

  private static void logFirebaseEvent(AnalyticsEvent eventType, Map<String, String> params) {
    // Copies every entry into a Bundle as a string; a null map gives an empty Bundle.
    Bundle bundle = new Bundle();
    if (params != null) {
      for (String key : params.keySet()) {
        bundle.putString(key, params.get(key));
      }
    }
    firebaseAnalytics.logEvent(eventType.getKey(), bundle);
  }

  private static void logFlurryEvent(AnalyticsEvent eventType, Map<String, String> params) {
    // Flurry receives the map unchanged, so its parameters match the Bundle built for Firebase.
    FlurryAgent.logEvent(eventType.getKey(), params);
  }

  /**
   * Lets setProperty pass in the write to perform once a user is available.
   */
  private interface UserReadyCallback {
    void onUserReady(FirebaseUser user);
  }

  /**
   * Firebase calls an auth state listener once when it is added, with the current state. When no
   * one is signed in, that first call sees null and logs the sign-out message; the call after
   * signInAnonymously succeeds delivers the user and runs the callback. Each call made while
   * signed out adds its own listener.
   */
  private static void whenUserAvailable(AnalyticsTracker.UserReadyCallback callback) {
    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    if (user != null) {
      if (callback != null) {
        callback.onUserReady(user);
      }
    } else {
      FirebaseAuth.getInstance().addAuthStateListener(firebaseAuth -> {
        FirebaseUser signedInUser = firebaseAuth.getCurrentUser();
        if (signedInUser != null) {
          if (callback != null) {
            callback.onUserReady(signedInUser);
          }
        } else {
          Log.d(LOG_TAG, "Firebase user signed out!! ");
        }
      });

      // Starts the anonymous sign-in only after the listener is registered, so the listener
      // receives the signed-in user.
      FirebaseAuth.getInstance().signInAnonymously();
    }
  }

  /**
   * Turns on location reporting, configures Flurry messaging with the notification icon, channel,
   * accent color and listener, builds the agent with its logging off, and then starts
   * SetupManager.
   */
  public static void initFlurry(Application application) {
    FlurryAgent.setReportLocation(true);

    PushMessagingListener pushMessagingListener = new PushMessagingListener();
    // Auto-integration lets Flurry handle incoming push messages itself, sending their events to
    // the given listener and building notifications from these defaults.
    FlurryMarketingOptions messagingOptions =
        new FlurryMarketingOptions.Builder()
            .setupMessagingWithAutoIntegration()
            .withDefaultNotificationIconResourceId(R.drawable.ic_stat_icn)
            .withDefaultNotificationChannelId("default_valdador_channel")
            .withFlurryMessagingListener(pushMessagingListener)
            .withDefaultNotificationIconAccentColor(
                application.getResources().getColor(R.color.colorPrimary))
            .build();

    FlurryMarketingModule messagingModule = new FlurryMarketingModule(messagingOptions);

    // The marketing module has to be attached when the agent is built, because the messaging
    // options only take effect through this builder.
    new FlurryAgent.Builder()
        .withModule(messagingModule)
        .withLogEnabled(false)
        .build(application, "YOUR_FLURRY_API_KEY");

    // SetupManager is started only after the Flurry agent has been built.
    SetupManager.getInstance().start();
  }

}
