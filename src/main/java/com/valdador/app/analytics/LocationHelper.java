/*
 * Wraps Android location services. It checks Google Play services, turns a Location into an
 * address string, locality or postal code, turns a search query into results, checks or prompts
 * for enabled location providers, and launches navigation apps. Geocoding uses the locale from
 * LocaleHelper. Results are kept in caches on the GasStationsLogic singleton, keyed by a
 * coordinate string or by the query text. Geocoder IOExceptions are swallowed, so callers see null
 * or an empty list instead of an exception.
 */
package com.valdador.app.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import com.valdador.R;
import com.valdador.app.custommodel.AddressSearchResultDTO;
import com.valdador.app.managers.GasStationsLogic;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationHelper {

    /**
     * Returns true only when the availability check reports SUCCESS. For any other code it returns
     * false after either showing the error dialog or logging.
     */
    public static boolean checkPlayServices(Activity activity) {
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            // Google Play services was not available for some reason
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 9000);
                dialog.show();
            } else {
                Log.i(activity.getClass().toString(), "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the address lines joined by ", ". An address with no lines falls back to the postal
     * code, then the locality; one with none of these gives an empty Spannable. A null location or
     * context, no geocoder hit or an IOException gives null.
     */
    public static Spannable getAddressSpannable(Context context, Location location) {
        StringBuilder resultString = new StringBuilder();
        if (location == null){
            return null;
        }

        // The key is the raw double values joined by a comma, e.g. latitude 40.5 and longitude
        // -3.25 give "40.5,-3.25". getLocality builds the same key but reads a separate string
        // cache.
        String cacheKey = String.format(Locale.US, "%s,%s", location.getLatitude(), location.getLongitude());
        Address cachedAddress = GasStationsLogic.getInstance().addressCache.get(cacheKey);

        // Checked after the cache lookup, yet a cached address is not returned when context is
        // null.
        if (context == null){
            return null;
        }

        Locale currentLocale = LocaleHelper.getCurrentLocale(context);
        Geocoder geocoder = new Geocoder(context, currentLocale);
        Address address = null;
        try {
            if (location != null) {
                if (cachedAddress == null){
                    // Asks for at most one result. Only a successful lookup is cached, so a miss
                    // is retried on the next call.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        address = addresses.get(0);
                        if (cacheKey != null && address != null){
                            GasStationsLogic.getInstance().addressCache.put(cacheKey, address);
                        }
                    }
                } else {
                    address = cachedAddress;
                }
            }
            if (address != null) {
                // getMaxAddressLineIndex is -1 when the address has no lines, which selects the
                // postal code and locality fallbacks.
                if(address.getMaxAddressLineIndex()>=0){
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        if (i > 0) {
                            resultString.append(", ");
                        }
                        resultString.append(address.getAddressLine(i));
                    }
                } else if(address.getPostalCode()!=null){
                    resultString.append(address.getPostalCode());
                } else if(address.getLocality()!=null){
                    resultString.append(address.getLocality());
                }
                return new SpannableString(resultString);
            }
        } catch (IOException e) {
        }
        return null;
    }

    public static String getLocality(Context context, Location location) {
        String content = null;
        if (location == null){
            return null;
        }
        String cacheKey = String.format(Locale.US, "%s,%s", location.getLatitude(), location.getLongitude());
        if (cacheKey != null){
            content =  GasStationsLogic.getInstance().stringCache.get(cacheKey);
        }
        // A cached locality is returned even without a context. A null context with no cache hit
        // returns null.
        if (context == null || content != null){
            return content;
        }

        Locale currentLocale = LocaleHelper.getCurrentLocale(context);
        Geocoder geocoder = new Geocoder(context, currentLocale);
        List<Address> addresses;
        try {
            if (location != null) {
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    content =  addresses.get(0).getLocality();
                    // Only non-empty localities are cached, so a place without a locality is
                    // geocoded again on every call.
                    if (cacheKey != null && content != null && !content.isEmpty()){
                        GasStationsLogic.getInstance().stringCache.put(cacheKey, content);
                    }
                }
            }
        } catch (IOException e) {
        }
        return content;
    }


    /**
     * Unlike getLocality, nothing is cached here, so every call with a non-null location goes to
     * the Geocoder. A null location returns null.
     */
    public static String getPostalCode(Context context, Location location) {
        String content = null;

        if (context == null){
            return null;
        }

        Locale currentLocale = LocaleHelper.getCurrentLocale(context);
        Geocoder geocoder = new Geocoder(context, currentLocale);
        List<Address> addresses;
        try {
            if (location != null) {
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    content =  addresses.get(0).getPostalCode();
                }
            }
        } catch (IOException e) {
        }
        return content;
    }

    /**
     * Returns up to five matches as DTOs. A null context returns null, while a null query or an
     * IOException returns an empty list.
     */
    public static ArrayList<AddressSearchResultDTO> searchAddresses(Context context, String addressName) {
        ArrayList<AddressSearchResultDTO> results = null;

        if (context == null){
            return null;
        }

        Locale currentLocale = LocaleHelper.getCurrentLocale(context);
        Geocoder geocoder = new Geocoder(context, currentLocale);
        ArrayList<Address> addresses = new ArrayList<>();
        results = new ArrayList<>();
        try {
            if (addressName != null) {
                // search limited to a fixed bounding box (lower-left and upper-right corners)
                addresses = (ArrayList<Address>) geocoder.getFromLocationName(addressName, 5, 26.9220699167, -18.8305664063, 59.2658806283, 25.7080078125);
            }
        } catch (IOException e) {
        }
        for (Address address : addresses){
            AddressSearchResultDTO searchResultDTO = new AddressSearchResultDTO();
            searchResultDTO.setSearchText(addressName);
            // A result without a locality is shown by its country name instead.
            String resultMainText = address.getLocality() != null ? address.getLocality() : address.getCountryName();
            searchResultDTO.setMainText(resultMainText);
            searchResultDTO.setCountryName(address.getCountryName());
            searchResultDTO.setLatitude(address.getLatitude());
            searchResultDTO.setLongitude(address.getLongitude());
            // Drops results whose main text or country name is null or empty, so a result with
            // neither locality nor country never reaches the list.
            if (!"".equals(searchResultDTO.getMainText()) && !"".equals(searchResultDTO.getCountryName())  && searchResultDTO.getMainText() != null && searchResultDTO.getCountryName() != null){
                results.add(searchResultDTO);
            }
        }
        if (addressName != null){
            // Stored under the query text even when the list is empty, so a lookup that hit an
            // IOException is cached as having no results.
            GasStationsLogic.getInstance().searchResultsCache.put(addressName, results);
        }
        return results;
    }

    /**
     * Reports false only when both the GPS and network providers are disabled. A null context
     * counts as enabled.
     */
    public static boolean isLocationEnabled(Context context){
        if (context != null){
            LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) && !(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Shows the dialog under the same condition in which isLocationEnabled reports false. The
     * positive button opens the system location settings; the negative button only dismisses.
     */
    public static void promptEnableLocation(final Context context){
        if (context != null){
            LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) && !(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.DialogTheme);
                alert.setTitle(R.string.common_address_disabled_location_android);
                alert.setMessage(R.string.common_address_disabled_location_android_text);
                DialogInterface.OnClickListener onClickListenerSwitch = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                };
                alert.setPositiveButton(R.string.yes_switch, onClickListenerSwitch);
                alert.setNegativeButton(R.string.no_switch, null);
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Offers a chooser of up to two navigation apps. Each intent is pinned to one package and kept
     * only if some activity on the device resolves it. When none resolve, nothing is started.
     */
    public static void openNavigation(Context activityContext, String address, double latitude, double longitude){
        if (activityContext != null){
            List<Intent> targetedIntents = new ArrayList<Intent>();

            // %f with Locale.US always prints six decimals and a dot, e.g. 40.5 becomes 40.500000.
            Uri gmmIntentUri = Uri.parse(String.format(Locale.US, "google.navigation:q=%f,%f", latitude, longitude));
            Intent googleMapsIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            googleMapsIntent.setPackage("com.google.android.apps.maps");
            // Verify it can be handled with this device's apps

            List<ResolveInfo> googleMapApps = activityContext.getPackageManager().queryIntentActivities(googleMapsIntent, 0);
            if (!googleMapApps.isEmpty()){
                targetedIntents.add(googleMapsIntent);
            }

            // This intent uses a plain geo URI rather than the navigation URI above.
            Uri wazeIntentUri = Uri.parse(String.format(Locale.US, "geo:%f,%f", latitude, longitude));

            Intent wazeIntent = new Intent(Intent.ACTION_VIEW, wazeIntentUri);
            wazeIntent.setPackage("com.waze");
            // Verify it can be handled with this device's apps
            List<ResolveInfo> wazeApps = activityContext.getPackageManager().queryIntentActivities(wazeIntent, 0);
            if (!wazeApps.isEmpty()){
                targetedIntents.add(wazeIntent);
            }
            if (targetedIntents.isEmpty()){
                return;
            }
            // The first resolvable intent becomes the chooser's main target, and any remaining one
            // is added through EXTRA_INITIAL_INTENTS. remove(0) keeps the first from appearing
            // twice.
            Intent chooser =  Intent.createChooser(targetedIntents.remove(0), activityContext.getString(R.string.route_intent_chooser_title));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[0]));
            activityContext.startActivity(chooser);
        }
    }

}
