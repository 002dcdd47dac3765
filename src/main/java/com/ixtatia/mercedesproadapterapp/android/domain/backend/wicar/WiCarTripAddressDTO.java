/*
 * Holds one trip address as a formatted string, a coordinate and a list of typed address
 * components, through getters and setters that neither copy nor check their arguments. The string
 * constants name trip data types and address component kinds, but this class itself never reads
 * them.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

import java.util.List;

/**
 * WICAR trip detail address DTO.
 */
public class WiCarTripAddressDTO {

    /**
     * Trip data type names, not used anywhere within this class.
     */
    public static final String TRIP_DATA_TYPE_MULTI = "MULTI";
    public static final String TRIP_DATA_TYPE_SINGLE = "SINGLE";
    public static final String TRIP_DATA_TYPE_LEG = "LEG";

    /**
     * A country can be given by two separate component kinds, the short name and the full name.
     */
    public static final String ADDRESS_COMPONENT_COUNTRY_SHORT_NAME = "CountryShortName";
    public static final String ADDRESS_COMPONENT_COUNTRY = "Country";


    public static final String ADDRESS_COMPONENT_CITY = "City";
    public static final String ADDRESS_COMPONENT_STREET = "Street";
    public static final String ADDRESS_COMPONENT_STREET_NUMBER = "StreetNumber";
    public static final String ADDRESS_COMPONENT_POSTAL_CODE = "PostalCode";

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * here.
     */
    private List<WiCarTripAddressComponentTypeDTO> addressComponents;

    private WiCarTripPositionDTO coordinate;

    private String formattedAddress;

    public WiCarTripPositionDTO getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(WiCarTripPositionDTO coordinate) {
        this.coordinate = coordinate;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public List<WiCarTripAddressComponentTypeDTO> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(List<WiCarTripAddressComponentTypeDTO> addressComponents) {
        this.addressComponents = addressComponents;
    }

    /**
     * Delegates to the components' and coordinate's own toString; a null list or coordinate prints
     * as null.
     */
    @Override
    public String toString() {
        return "WiCarTripAddressDTO{" +
                "addressComponents=" + addressComponents +
                ", coordinate=" + coordinate +
                ", formattedAddress='" + formattedAddress + '\'' +
                '}';
    }
}
