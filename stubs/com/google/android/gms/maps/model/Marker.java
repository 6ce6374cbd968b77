// Stands in for Google Maps' Marker (play-services-maps): a marker the map holds in memory.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker, which hands out the ids. */
    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Test hook: the icon last given. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
