/*
 * render needs coordinates for both points. It then requests the route with the ids of the
 * selected networks and the station ids from GasStationsLogic. On success it takes the first
 * route, decodes its overview line, totals its legs into the header, and passes the response, the
 * points and both endpoints to the listener. Every failure reports the same message through
 * onRouteError: a point without coordinates, a null or routeless response, a line with no points,
 * or a request error. addRouteMarker places one marker on the map given.
 */
package com.valdador.app.managers;

import android.location.Location;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valdador.R;
import com.valdador.app.custommodel.AddressSearchResultDTO;
import com.valdador.app.views.RouteHeaderView;
import com.valdador.datasource.cache.Strategy;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasStationsInRouteEntity;
import com.valdador.domain.entities.LegsEntity;
import com.valdador.domain.entities.RouteEntity;
import com.valdador.domain.usecases.gasStations.GetGasStationsInRouteUseCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Asks for the route between two points with the stations of the selected networks along it,
 * fills the route header (time, distance, number of stations) and hands the route line to the map.
 */
public class RouteRenderer {

    public interface RouteListener {
        void onRouteReady(GasStationsInRouteEntity stationsInRoute, List<LatLng> directionsPoints, Location origin, Location destination);

        void onRouteError(@StringRes int message);
    }

    public static void render(final FragmentActivity activity, AddressSearchResultDTO origin, AddressSearchResultDTO destination,
                              final RouteHeaderView routeHeaderView, final RouteListener listener) {
        // A null DTO and one without coordinates, such as a typed text, fail alike here.
        final Location originLocation = origin != null ? origin.getLocation() : null;
        final Location destinationLocation = destination != null ? destination.getLocation() : null;
        if (originLocation == null || destinationLocation == null) {
            listener.onRouteError(R.string.main_get_near_gas_stations_error);
            return;
        }

        new GetGasStationsInRouteUseCase(Strategy.NO_CACHE).getGasStationsInRoute(activity,
                toRequestPoint(originLocation), toRequestPoint(destinationLocation),
                UserPreferences.getInstance().getNetworkIds(activity),
                GasStationsLogic.getInstance().getStationIds(activity),
                new Callback<GasStationsInRouteEntity>() {
                    @Override
                    public void onSuccess(GasStationsInRouteEntity stationsInRoute) {
                        if (stationsInRoute == null || stationsInRoute.getRoutes() == null || stationsInRoute.getRoutes().isEmpty()) {
                            listener.onRouteError(R.string.main_get_near_gas_stations_error);
                            return;
                        }
                        // Only the first route is used, and any other routes in the response are
                        // ignored.
                        RouteEntity route = stationsInRoute.getRoutes().get(0);
                        List<LatLng> points = decodePolyline(route.getOverviewPolyLine() != null ? route.getOverviewPolyLine().getEncodedPath() : null);
                        // The map fits its camera to the line, which needs at least one point.
                        if (points.isEmpty()) {
                            listener.onRouteError(R.string.main_get_near_gas_stations_error);
                            return;
                        }
                        // An empty list stands in for a missing one, so the station count below
                        // and the listener both get a list.
                        if (stationsInRoute.getGasStationList() == null) {
                            stationsInRoute.setGasStationList(new ArrayList<GasStationDTO>());
                        }

                        // Missing durations or distances count as 0. Legs of 600 s / 8000 m and
                        // 900 s / 12500 m give 1500 s and 20500 m.
                        long duration = 0;
                        long distance = 0;
                        if (route.getLegs() != null) {
                            for (LegsEntity leg : route.getLegs()) {
                                duration += leg.getDuration() != null ? (long) leg.getDuration().getInSeconds() : 0;
                                distance += leg.getDistance() != null ? (long) leg.getDistance().getInMeters() : 0;
                            }
                        }
                        // The header is filled before the listener hears of the route.
                        routeHeaderView.setRouteInfo(activity, duration, distance, stationsInRoute.getGasStationList().size());
                        listener.onRouteReady(stationsInRoute, points, originLocation, destinationLocation);
                    }

                    @Override
                    public void onError(Throwable error) {
                        listener.onRouteError(R.string.main_get_near_gas_stations_error);
                    }
                });
    }

    /**
     * position must have coordinates; a null Location fails here.
     */
    public static Marker addRouteMarker(BitmapDescriptor icon, Location position, String title, GoogleMap map) {
        return map.addMarker(new MarkerOptions()
                .position(new LatLng(position.getLatitude(), position.getLongitude()))
                .icon(icon)
                .title(title));
    }

    /**
     * "lat,lng" with '.' decimals, as the route request takes its endpoints.
     */
    private static String toRequestPoint(Location location) {
        // Locale.US keeps '.' as the decimal mark; a locale that uses ',' would collide with the
        // separator. %f gives six decimals, so 40.4168, -3.7038 becomes "40.416800,-3.703800".
        return String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude());
    }

    /**
     * Google's encoded polyline: per point, latitude then longitude as deltas in 1e-5 degrees,
     * zig-zag signed, in 5-bit chunks (bit 0x20 = more chunks follow) plus 63.
     */
    private static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<LatLng>();
        if (encoded == null) {
            return points;
        }
        int index = 0;
        // lat and lng are running totals in 1e-5 degrees; each point adds its two deltas to them.
        int lat = 0;
        int lng = 0;
        // Each pass reads one point: a latitude value, then a longitude value, each made of one or
        // more characters.
        while (index < encoded.length()) {
            int[] deltas = new int[2];
            for (int i = 0; i < 2; i++) {
                int result = 0;
                int shift = 0;
                int chunk;
                do {
                    // Chunks come least significant first. For chunk values 33 then 2, the result
                    // is 1 | (2 << 5) = 65.
                    chunk = encoded.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                // The low bit is the sign: 65 is odd, so it becomes ~32 = -33; an even 4 becomes
                // 2.
                deltas[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += deltas[0];
            lng += deltas[1];
            // A latitude total of 4041680 becomes 40.4168 degrees.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
