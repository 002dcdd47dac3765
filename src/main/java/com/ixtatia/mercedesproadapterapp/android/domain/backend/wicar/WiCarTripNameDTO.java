/*
 * Holds one name string, set once in the constructor and never changed.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

/**
 * Body of PUT trips/{id}/name.
 */
public class WiCarTripNameDTO {

    private final String name;

    public WiCarTripNameDTO(String name) {
        this.name = name;
    }
}
