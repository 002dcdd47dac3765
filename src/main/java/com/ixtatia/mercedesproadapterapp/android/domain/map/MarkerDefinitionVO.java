package com.ixtatia.mercedesproadapterapp.android.domain.map;

import com.google.android.gms.maps.model.Marker;

/**
 * Defines all relevant attributes required to control a map marker.
 *
 */
public final class MarkerDefinitionVO {
    /**
     * The map marker
     */
    public Marker marker;

    /**
     * VO providing all relevant marker specific data
     */
    private MarkerVO markerVO;


    /**
     * Pairs a Google Maps Marker with the MarkerVO it was built from. Both references are stored
     * as given, and neither is checked for null.
     */
    public MarkerDefinitionVO(Marker marker, MarkerVO vo) {
        this.marker = marker;
        this.markerVO = vo;
    }


    @Override
    public String toString() {
        return "MarkerDefinitionVO{" +
                "marker=" + marker +
                ", markerVO=" + markerVO +
                '}';
    }
}
