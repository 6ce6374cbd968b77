/*
 * Builds map marker icons by drawing a logo bitmap onto a base pin bitmap, in full size and in a
 * markerScale-shrunk variant. Decoded bitmaps and finished markers are kept in caches on the
 * GasStationsLogic singleton. Unscaled bitmaps go in the map POI cache and scaled ones in the POI
 * cache, both keyed by resource id. Full markers go in the marker cache and scaled ones in the
 * promo marker cache, both keyed by a string key. createCompositeMarker writes both marker caches,
 * which the overlay builders read, so it and whichever builder runs first decide what later calls
 * for a key get.
 */
package com.valdador.app.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valdador.app.managers.BitmapCache;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.domain.entities.GasStationDTO;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MapMarkerFactory {
    private static DisplayImageOptions displayOptions;

    /**
     * Factor for the small variant: a 100x140 pin becomes 70x98, truncated by the int casts.
     */
    private static double markerScale = .7;

    /**
     * Draws the given logo onto the pin in both sizes, resized to the dimensions of the
     * mapLogoResId resource. Both results are cached under the station's map-logo key, and the
     * scaled one is returned when scaledOverlay is true. Unlike the overlay builders, it rebuilds
     * on every call and replaces the cached markers.
     */
    public static BitmapDescriptor createCompositeMarker(Context context, GasStationDTO gasStation, Bitmap logo, boolean scaledOverlay){
        if (context == null){
            return null;
        }

        BitmapDescriptor markerOptions;
        Bitmap baseBitmapScaled;
        Bitmap bitmap;
        Canvas canvas;

        int mapLogoResId = gasStation.mapLogoResId;
        int poiResId = gasStation.poiResId;

        Bitmap baseBitmap = GasStationsLogic.getInstance().getCachedMapPoiBitmap(poiResId);
        if (baseBitmap == null){
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), poiResId);
            GasStationsLogic.getInstance().cacheMapPoiBitmap(poiResId, baseBitmap);
        }
        // The scaled pin is looked up under the same resource id but in the separate POI cache, so
        // unscaled and scaled copies do not overwrite each other.
        baseBitmapScaled= GasStationsLogic.getInstance().getCachedPoiBitmap(poiResId);

        if (baseBitmapScaled == null){
            baseBitmapScaled = Bitmap.createScaledBitmap(baseBitmap, (int)(baseBitmap.getWidth() * markerScale), (int)(baseBitmap.getHeight() * markerScale), true);
            GasStationsLogic.getInstance().cachePoiBitmap(poiResId, baseBitmapScaled);
        }

        Bitmap stationLogoBitmap = GasStationsLogic.getInstance().getCachedMapPoiBitmap(mapLogoResId);
        if (stationLogoBitmap == null){
            stationLogoBitmap = BitmapFactory.decodeResource(context.getResources(), mapLogoResId);
            GasStationsLogic.getInstance().cacheMapPoiBitmap(mapLogoResId, stationLogoBitmap);
        }
        int stationLogoWidth = stationLogoBitmap.getWidth();
        int stationLogoHeight = stationLogoBitmap.getHeight();

        // The size comes from the resource bitmap, not from logo itself, so any logo is stretched
        // to the resource's dimensions.
        Bitmap logoScaled = Bitmap.createScaledBitmap(logo, (int)(stationLogoWidth * markerScale), (int)(stationLogoHeight * markerScale), true);
        bitmap = Bitmap.createBitmap(baseBitmapScaled.getWidth(), baseBitmapScaled.getHeight(), baseBitmapScaled.getConfig());
        canvas = new Canvas(bitmap);

        canvas.drawBitmap(baseBitmapScaled, new Matrix(), null);
        // Centres the logo horizontally; vertically it subtracts half of 90% of the logo height,
        // which places it slightly low. For a 70x98 pin and a 28x28 logo: x = 35 - 14 = 21 and y =
        // 49 - 25/2 = 37, against 35 for exact centring.
        canvas.drawBitmap(logoScaled, baseBitmapScaled.getWidth()/2 -  logoScaled.getWidth()/2, baseBitmapScaled.getHeight()/2 - (int)(logoScaled.getHeight()*.9)/2, null);

        BitmapDescriptor scaledMarkerOptions = BitmapDescriptorFactory.fromBitmap(bitmap);
        // Stored in the promo cache that createScaledOverlayMarker reads, so later scaled calls
        // for this key reuse this logo instead of composing the icon resource.
        GasStationsLogic.getInstance().cachePromoMarker(gasStation.getCSKeyMapLogo(), scaledMarkerOptions);

        logoScaled = Bitmap.createScaledBitmap(logo, stationLogoWidth, stationLogoHeight, true);
        bitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        canvas = new Canvas(bitmap);

        canvas.drawBitmap(baseBitmap, new Matrix(), null);
        canvas.drawBitmap(logoScaled, baseBitmap.getWidth()/2 -  logoScaled.getWidth()/2, baseBitmap.getHeight()/2 - (int)(logoScaled.getHeight()*.9)/2, null);

        markerOptions = BitmapDescriptorFactory.fromBitmap(bitmap);
        GasStationsLogic.getInstance().cacheMarker(gasStation.getCSKeyMapLogo(), markerOptions);

        return scaledOverlay ? scaledMarkerOptions : markerOptions;
    }

    /**
     * Resolves a logo by key first, then by resource id, decoding the resource only for a positive
     * id. A bitmap found by id is also stored under a non-null key. Returns null when neither
     * cache has it and the id is not positive.
     */
    public static Bitmap loadBitmap(Context context, int resourceId, String keyMapLogo){
        if(context == null){
            return null;
        }

        Bitmap logo = GasStationsLogic.getInstance().getCachedLogoBitmap(keyMapLogo);
        if (logo == null){
            logo = GasStationsLogic.getInstance().getCachedMapPoiBitmap(resourceId);
            if (logo == null && resourceId > 0) {
                logo = BitmapFactory.decodeResource(context.getResources(), resourceId);
                GasStationsLogic.getInstance().cacheMapPoiBitmap(resourceId, logo);
            }
            if (keyMapLogo != null && logo != null){
                GasStationsLogic.getInstance().cacheLogoBitmap(keyMapLogo, logo);
            }
        }
        return logo;
    }

    /**
     * Delegates to the overlay builders with the station's resource ids and map-logo key, so a
     * cached marker for that key is returned when present.
     */
    public static BitmapDescriptor createMarker(Context context, GasStationDTO gasStation, boolean scaledOverlay){
        if (scaledOverlay){
            return createScaledOverlayMarker(context, gasStation.mapLogoResId, gasStation.poiResId, gasStation.getCSKeyMapLogo());
        } else {
            return createOverlayMarker(context, gasStation.mapLogoResId, gasStation.poiResId, gasStation.getCSKeyMapLogo());
        }
    }

    /**
     * Built once and shared; enables memory and disk caching for images loaded with these options.
     */
    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null){
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            displayOptions = builder.build();
        }
        return displayOptions;
    }

    /**
     * Like loadBitmap, but reads and fills BitmapCache instead of the GasStationsLogic caches.
     */
    public static Bitmap loadBitmapFromResource(Context context, int resourceId, String keyMapLogo){
        if(context == null){
            return null;
        }

        Bitmap logo = BitmapCache.getInstance().getBitmap(keyMapLogo);
        if (logo == null){
            logo = BitmapCache.getInstance().getResourceBitmap(resourceId);
            if (logo == null && resourceId > 0) {
                logo = BitmapFactory.decodeResource(context.getResources(), resourceId);
                BitmapCache.getInstance().putResourceBitmap(resourceId, logo);
            }
            if (keyMapLogo != null && logo != null){
                BitmapCache.getInstance().putBitmap(keyMapLogo, logo);
            }
        }
        return logo;
    }

    /**
     * Returns the cached full-size marker for the key if there is one; otherwise it draws the icon
     * resource onto the base resource. If the base is not cached and its id is not positive, null
     * is returned and nothing is cached, so the next call tries again.
     */
    public static BitmapDescriptor createOverlayMarker(Context context, int iconResource, int baseMarkerResource, String keyIconCache){
        if (context == null){
            return null;
        }

        BitmapDescriptor markerOptions = null;
        Bitmap baseBitmap = null;
        Bitmap stationLogoBitmap = null;
        Bitmap bitmap;
        Canvas canvas;

        markerOptions = GasStationsLogic.getInstance().getCachedMarker(keyIconCache);
        if (markerOptions == null){
            baseBitmap = GasStationsLogic.getInstance().getCachedMapPoiBitmap(baseMarkerResource);
            if (baseBitmap == null && baseMarkerResource > 0) {
                baseBitmap = BitmapFactory.decodeResource(context.getResources(), baseMarkerResource);
                GasStationsLogic.getInstance().cacheMapPoiBitmap(baseMarkerResource, baseBitmap);
            }

            stationLogoBitmap = GasStationsLogic.getInstance().getCachedMapPoiBitmap(iconResource);
            if (stationLogoBitmap == null){
                stationLogoBitmap = BitmapFactory.decodeResource(context.getResources(), iconResource);
                GasStationsLogic.getInstance().cacheMapPoiBitmap(iconResource, stationLogoBitmap);
            }

            if (baseBitmap != null && stationLogoBitmap != null) {
                bitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
                canvas = new Canvas(bitmap);

                canvas.drawBitmap(baseBitmap, new Matrix(), null);
                // Same placement rule as createCompositeMarker, using the icon's own size.
                canvas.drawBitmap(stationLogoBitmap, baseBitmap.getWidth()/2 -  stationLogoBitmap.getWidth()/2, baseBitmap.getHeight()/2 - (int)(stationLogoBitmap.getHeight()*.9)/2, null);

                markerOptions = BitmapDescriptorFactory.fromBitmap(bitmap);
                GasStationsLogic.getInstance().cacheMarker(keyIconCache, markerOptions);
            }
        }
        return markerOptions;
    }

    /**
     * Scaled counterpart of createOverlayMarker. Both bitmaps are shrunk by markerScale and stored
     * in the POI cache by resource id, and the finished icon goes into the promo marker cache.
     */
    public static BitmapDescriptor createScaledOverlayMarker(Context context, int iconResource, int baseMarkerResource, String keyIconCache){
        if (context == null){
            return null;
        }

        BitmapDescriptor markerOptions = null;
        Bitmap baseBitmap = null;
        Bitmap bitmap;
        Bitmap baseBitmapScaled = null;
        Bitmap stationLogoBitmap = null;
        Canvas canvas;

        markerOptions = GasStationsLogic.getInstance().getCachedPromoMarker(keyIconCache);
        if (markerOptions == null){
            baseBitmapScaled = GasStationsLogic.getInstance().getCachedPoiBitmap(baseMarkerResource);
            if (baseBitmapScaled == null && baseMarkerResource > 0) {
                // On this path the unscaled decode is not cached; only the scaled copy is stored.
                baseBitmap = BitmapFactory.decodeResource(context.getResources(), baseMarkerResource);
                baseBitmapScaled = Bitmap.createScaledBitmap(baseBitmap, (int)(baseBitmap.getWidth() * markerScale), (int)(baseBitmap.getHeight() * markerScale), true);
                GasStationsLogic.getInstance().cachePoiBitmap(baseMarkerResource, baseBitmapScaled);
            }

            stationLogoBitmap = GasStationsLogic.getInstance().getCachedPoiBitmap(iconResource);
            if (stationLogoBitmap == null && iconResource > 0){
                stationLogoBitmap = BitmapFactory.decodeResource(context.getResources(), iconResource);
                stationLogoBitmap = Bitmap.createScaledBitmap(stationLogoBitmap, (int)(stationLogoBitmap.getWidth() * markerScale), (int)(stationLogoBitmap.getHeight() * markerScale), true);
                GasStationsLogic.getInstance().cachePoiBitmap(iconResource, stationLogoBitmap);
            }

            // If either bitmap is unavailable, null is returned and nothing is cached.
            if (baseBitmapScaled != null && stationLogoBitmap != null) {
                bitmap = Bitmap.createBitmap(baseBitmapScaled.getWidth(), baseBitmapScaled.getHeight(), baseBitmapScaled.getConfig());
                canvas = new Canvas(bitmap);

                canvas.drawBitmap(baseBitmapScaled, new Matrix(), null);
                canvas.drawBitmap(stationLogoBitmap, baseBitmapScaled.getWidth()/2 -  stationLogoBitmap.getWidth()/2, baseBitmapScaled.getHeight()/2 - (int)(stationLogoBitmap.getHeight()*.9)/2, null);

                markerOptions = BitmapDescriptorFactory.fromBitmap(bitmap);
                GasStationsLogic.getInstance().cachePromoMarker(keyIconCache, markerOptions);
            }
        }
        return markerOptions;
    }

}
