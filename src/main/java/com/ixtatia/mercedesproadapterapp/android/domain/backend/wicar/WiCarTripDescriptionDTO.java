/*
 * Wraps one description string, fixed at construction; a null argument is stored as given.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

/**
 * Body of PUT trips/{id}/description.
 */
public class WiCarTripDescriptionDTO {

    private final String description;

    public WiCarTripDescriptionDTO(String description) {
        this.description = description;
    }
}
