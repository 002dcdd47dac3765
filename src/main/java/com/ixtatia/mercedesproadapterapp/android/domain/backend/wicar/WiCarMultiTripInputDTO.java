/*
 * Request body filled only through setters; the class has no getters, and any field never set
 * stays null.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

import java.util.List;

/**
 * Body of POST multitrips: merges the trips whose identifiers are the legs.
 */
public class WiCarMultiTripInputDTO {

    private String name;

    private String description;

    private String purpose;

    /**
     * Identifiers of the trips to merge, stored as the list reference passed to setLegs.
     */
    private List<String> legs;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setLegs(List<String> legs) {
        this.legs = legs;
    }
}
