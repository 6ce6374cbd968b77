/*
 * Links a gas station DTO to a map Marker, so that the station behind a marker can be found again.
 * Both references start as null and are kept exactly as set.
 */
package com.valdador.domain.entities;

import com.google.android.gms.maps.model.Marker;

/** Info de los marker */
public class MarkerInfo {

    // ----------------------------------------------------------------------
    // DATOS
    // ----------------------------------------------------------------------

    private GasStationDTO gasStationDTO;
    /**
     * The Marker type comes from the Google Maps Android library, and this class only stores the
     * reference.
     */
    private Marker marker;

    // ----------------------------------------------------------------------
    // GETTERS & SETTERS
    // ----------------------------------------------------------------------

    public GasStationDTO getGasStationDTO() {
        return gasStationDTO;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setGasStationDTO(GasStationDTO gasStationDTO) {
        this.gasStationDTO = gasStationDTO;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
