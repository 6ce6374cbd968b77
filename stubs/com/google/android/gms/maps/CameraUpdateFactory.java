// Stands in for Google Maps' CameraUpdateFactory (play-services-maps).
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    /** Closest zoom level; at zoom z the world is 256 * 2^z dp wide. */
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return new CameraPosition(latLng, map.getCameraPosition().zoom);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return new CameraPosition(map.getCameraPosition().target, zoom);
            }
        };
    }

    /**
     * Centres the bounds and takes the closest zoom that shows them inside the map view, less the
     * map padding and this padding (pixels) on each side.
     *
     * @throws IllegalStateException (when applied) while the map view has no size yet, or no room
     *                               is left inside the padding
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                View view = map.getView();
                if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
                    throw new IllegalStateException("The map view has not been laid out yet");
                }
                float density = view.getResources().getDisplayMetrics().density;
                int[] mapPadding = map.getPadding();
                float width = (view.getWidth() - mapPadding[0] - mapPadding[2] - 2 * padding) / density;
                float height = (view.getHeight() - mapPadding[1] - mapPadding[3] - 2 * padding) / density;
                if (width <= 0 || height <= 0) {
                    throw new IllegalStateException("No room left for the bounds inside the padding");
                }
                // Shares of the world's width and (Mercator) height the bounds take up
                double xShare = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
                double yShare = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
                double zoom = Math.min(log2(width / 256 / xShare), log2(height / 256 / yShare));
                return new CameraPosition(bounds.getCenter(), (float) Math.max(0, Math.min(MAX_ZOOM, zoom)));
            }
        };
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
