// Stands in for Google Maps' BitmapDescriptor (play-services-maps): a marker image, kept as the
// Bitmap or the drawable resource id it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** Test hook: the bitmap this was made from, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Test hook: the drawable resource id this was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }
}
