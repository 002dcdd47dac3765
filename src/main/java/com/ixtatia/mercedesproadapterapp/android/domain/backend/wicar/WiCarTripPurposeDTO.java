/*
 * Turns a TripType into the purpose string held in its only field; that field is shown only
 * through toString, since there is no getter.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;

public class WiCarTripPurposeDTO {

    public static final String BUSINESS = "BUSINESS";
    public static final String PRIVATE = "PRIVATE";
    public static final String COMMUTE = "COMMUTE";

    private String purpose;

    public WiCarTripPurposeDTO(TripType tripType) {

        // A null tripType throws NullPointerException here, because a switch on an enum
        // dereferences it.
        switch (tripType) {
            case BUSINESS:
                this.purpose = BUSINESS;
                break;
            case PRIVATE:
                this.purpose = PRIVATE;
                break;
            case COMMUTE:
                this.purpose = COMMUTE;
                break;
            // Any other TripType leaves purpose null, so toString prints purpose='null'.
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "WiCarTripPurposeDTO{" +
                "purpose='" + purpose + '\'' +
                '}';
    }
}
