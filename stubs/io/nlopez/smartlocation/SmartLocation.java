// Stands in for Smart Location (io.nlopez.smartlocation): hands the location requests on to the
// platform's LocationManager. HIGH accuracy, the only one asked for, takes the fixes of every
// enabled provider (GPS and network) but the passive one.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import io.nlopez.smartlocation.location.config.LocationParams;

public class SmartLocation {

    private static final String TAG = "SmartLocation";

    private final LocationControl locationControl;

    private SmartLocation(Context context) {
        locationControl = new LocationControl(
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    /** The same control on every call, so stop() ends what start() began. */
    public LocationControl location() {
        return locationControl;
    }

    public static class LocationControl {

        private final LocationManager locationManager;
        private LocationParams params = new LocationParams.Builder().build();
        private LocationListener locationListener;

        LocationControl(LocationManager locationManager) {
            this.locationManager = locationManager;
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        /**
         * Sends each fix to the listener on the main thread until stop(). Without location
         * permission no fix comes.
         */
        public void start(OnLocationUpdatedListener listener) {
            stop();
            locationListener = listener::onLocationUpdated;
            try {
                for (String provider : locationManager.getProviders(true)) {
                    if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                        locationManager.requestLocationUpdates(provider, params.getInterval(),
                                params.getDistance(), locationListener, Looper.getMainLooper());
                    }
                }
            } catch (SecurityException e) {
                Log.w(TAG, "No location permission", e);
            }
        }

        public void stop() {
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
                locationListener = null;
            }
        }

        /** The newest last-known fix of all providers, or null. */
        public Location getLastLocation() {
            Location last = null;
            try {
                for (String provider : locationManager.getProviders(true)) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (last == null || location.getTime() > last.getTime())) {
                        last = location;
                    }
                }
            } catch (SecurityException e) {
                Log.w(TAG, "No location permission", e);
            }
            return last;
        }
    }
}
