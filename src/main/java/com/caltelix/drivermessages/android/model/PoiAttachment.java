package com.caltelix.drivermessages.android.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Point of interest or address attached to a message. Both attachment types use this class; a new
 * instance is a POI until its type is set to ADDRESS.
 */
public final class PoiAttachment extends Attachment {

    public String platformPoiIdentifier;
    public String poiName;
    public String poiDescription;
    public LatLng location;

    public String formattedAddress;
    public String street;
    public String streetNumber;
    public String postalCode;
    public String city;
    public String district;
    public String county;
    public String stateProvince;
    public String country;
    public String countryShortName;

    public PoiAttachment() {
        type = AttachmentType.POI;
    }

    public final String getTitle() {
        return poiName;
    }

    public final String getDescription() {
        return poiDescription;
    }

    public final LatLng getLocation() {
        return location;
    }

    @Override
    public final String toString() {
        return super.toString() + " " + platformPoiIdentifier + ": " + poiName + ", " + formattedAddress + ", " + location;
    }
}
