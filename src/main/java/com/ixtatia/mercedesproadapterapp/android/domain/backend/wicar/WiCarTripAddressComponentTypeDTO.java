package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

/**
 * One part of a WICAR trip address, e.g. type "City" with its value.
 */
public class WiCarTripAddressComponentTypeDTO {

    private String type;

    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
