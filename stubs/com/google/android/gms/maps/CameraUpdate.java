// Stands in for Google Maps' CameraUpdate (play-services-maps): a camera move, worked out against
// the map it is applied to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(GoogleMap map);
}
