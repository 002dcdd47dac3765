/*
 * Converts WiCar trip summaries into TripVO values or saved TripModel rows. Both public mappers
 * parse the summary's purpose and type and its UTC timestamps. They build departure and arrival
 * LocationVOs from address components and positions, and derive distance from the odometers. An
 * unknown purpose or type, or a missing or unparseable timestamp, makes them return null.
 * toTripModel also writes the model only when it is new or has changed, and records the create or
 * update in an OnTripDataChangeEvent.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.trip;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripAddressComponentTypeDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripAddressDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripPositionDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripSummaryDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripDataChangeEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserFinder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Maps data from {@link WiCarTripSummaryDTO} to {@link TripVO}/{@link TripModel}.
 */
public final class TripMapper {
    /**
     * Component type names that findAddressComponent matches case-insensitively.
     */
    private static final String STREET_NUMBER = "StreetNumber";
    private static final String STREET = "Street";
    private static final String CITY = "City";
    private static final String POSTAL_CODE = "PostalCode";
    private static final String COUNTRY_SHORT_NAME = "CountryShortName";

    /**
     * Accepted values of the summary's type field, compared ignoring case.
     */
    private static final String SOURCE_SINGLE = "SINGLE";
    private static final String SOURCE_LEG = "LEG";
    private static final String SOURCE_MULTI = "MULTI";

    /**
     * Accepted values of the summary's purpose field, compared ignoring case.
     */
    private static final String PURPOSE_COMMUTE = "COMMUTE";
    private static final String PURPOSE_PRIVATE = "PRIVATE";
    private static final String PURPOSE_BUSINESS = "BUSINESS";

    /**
     * An instance field shared by parseDate and formatDate, which is why those two methods are not
     * static. The initializer below sets it to UTC, so the literal Z in the pattern matches the
     * zone the times are read in.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Either argument may be null. A null address leaves the address fields unset and a null
     * position leaves the coordinates unset, so both null give an empty LocationVO.
     */
    private static LocationVO createLocation(WiCarTripAddressDTO address, WiCarTripPositionDTO position) {
        final LocationVO locationVO = new LocationVO();
        if (address != null) {
            // Build address line from street and street number
            final List<WiCarTripAddressComponentTypeDTO> addressComponents = address.getAddressComponents();
            String addressLine = findAddressComponent(addressComponents, STREET);
            final String streetNumber = findAddressComponent(addressComponents, STREET_NUMBER);
            // For example, street "Main St" with number "5" gives "Main St 5", and a number
            // without a street gives "5". Without a number the line stays the street, or null.
            if (!TextUtils.isEmpty(streetNumber)) {
                if (!TextUtils.isEmpty(addressLine)) {
                    addressLine += " " + streetNumber;
                } else {
                    addressLine = streetNumber;
                }
            }

            // Trim address lines
            if (!TextUtils.isEmpty(addressLine)) {
                addressLine = addressLine.trim();
            }

            // Set address lines
            locationVO.addressLine = addressLine;

            // Set city
            locationVO.city = findAddressComponent(addressComponents, CITY);

            // Set country code
            String countryCode = findAddressComponent(addressComponents, COUNTRY_SHORT_NAME);
            if (countryCode != null) {
                // Upper-casing makes "ab" and "AB" store alike; a missing country code stays null.
                countryCode = countryCode.toUpperCase();
            }
            locationVO.countryCode = countryCode;

            // Set zip code
            locationVO.zip = findAddressComponent(addressComponents, POSTAL_CODE);
        }

        if (position != null) {
            locationVO.latitude = position.getLatitude();
            locationVO.longitude = position.getLongitude();
        }

        return locationVO;
    }

    @Nullable
    private static String findAddressComponent(List<WiCarTripAddressComponentTypeDTO> addressComponents, @NonNull String typeToFind) {
        // No components, nothing to find
        if (addressComponents == null) {
            return null;
        }

        for (WiCarTripAddressComponentTypeDTO addressComponent : addressComponents) {
            if (addressComponent != null) {
                if (typeToFind.equalsIgnoreCase(addressComponent.getType())) {
                    return addressComponent.getValue();
                }
            }
        }

        // Nothing to get here, sorry
        return null;
    }

    @Nullable
    public final TripModel toTripModel(UserVO userVO, WiCarTripSummaryDTO tripSummary, TripModel tripModel, OnTripDataChangeEvent events) {
        final TripType tripType = parseTripType(tripSummary.getPurpose());
        final Date departureTime = parseDate(tripSummary.getStartTimestamp());
        final Date arrivalTime = parseDate(tripSummary.getEndTimestamp());
        final TripDataType tripDataType = parseTripDataType(tripSummary.getType());
        final WiCarTripAddressDTO startAddress = tripSummary.getStartAddress();
        final LocationVO departureLocation = createLocation(startAddress, tripSummary.getStartPosition());
        final WiCarTripAddressDTO endAddress = tripSummary.getEndAddress();
        final LocationVO arrivalLocation = createLocation(endAddress, tripSummary.getEndPosition());

        // Unlike toTripVO, this path rejects an empty identifier, since the repository finds
        // stored trips again by identifier.
        if (TextUtils.isEmpty(tripSummary.getIdentifier()) || tripType == null || tripDataType == null || arrivalTime == null
                || departureTime == null) {
            return null;
        }

        TripModel model = tripModel;
        // Stays 0 for a new model, and the checks below read 0 as "created".
        int currentHash = 0;
        if (model == null) {
            model = new TripModel();
        } else {
            currentHash = model.hashCode();
        }

        model.setLicensePlate(tripSummary.getIdentifier());
        model.setVin(tripSummary.getPlatformVehicleIdentifier());
        model.setType(tripType.value);
        model.setDistance(calculateDistance(tripSummary));
        model.setDepartureTime(departureTime);
        model.setArrivalTime(arrivalTime);
        model.setTripDataType(tripDataType.value);
        model.setIdentifier(tripSummary.getIdentifier());
        model.setUserModel(UserFinder.findById(userVO.id));
        model.setLocations(departureLocation, arrivalLocation);

        // Only save db if we have new data not present
        model.setDataSourceHash(tripSummary.toString().hashCode());
        // Saves only when the model is new or its hashCode differs from the value captured before
        // the fields were copied. An unchanged existing model is returned with no write and no
        // event.
        if (currentHash == 0 || currentHash != model.hashCode()) {
            model.setDataSourceHash(tripSummary.toString().hashCode());
            model.save();

            // Report the trip as created or updated
            if (currentHash == 0) {
                events.addCreate(new TripVO(model));
            } else {
                events.addUpdate(new TripVO(model));
            }
        }
        return model;
    }

    @Nullable
    public final TripVO toTripVO(UserVO userVO, WiCarTripSummaryDTO tripSummary) {
        final TripType tripType = parseTripType(tripSummary.getPurpose());
        final Date departureTime = parseDate(tripSummary.getStartTimestamp());
        final Date arrivalTime = parseDate(tripSummary.getEndTimestamp());
        final TripDataType tripDataType = parseTripDataType(tripSummary.getType());
        final WiCarTripAddressDTO startAddress = tripSummary.getStartAddress();
        final LocationVO departureLocation = createLocation(startAddress, tripSummary.getStartPosition());
        final WiCarTripAddressDTO endAddress = tripSummary.getEndAddress();
        final LocationVO arrivalLocation = createLocation(endAddress, tripSummary.getEndPosition());

        if (tripType == null || departureTime == null || tripDataType == null || arrivalTime == null) {
            return null;
        }

        final TripVO tripVO = new TripVO();
        tripVO.licensePlate = tripSummary.getPlatformVehicleIdentifier();
        tripVO.vin = tripSummary.getPlatformVehicleIdentifier();
        tripVO.targetName = tripSummary.getName();
        tripVO.sourceName = tripSummary.getDescription();
        tripVO.identifier = tripSummary.getIdentifier();
        tripVO.tripType = tripType;
        tripVO.distance = calculateDistance(tripSummary);
        tripVO.departureTime = departureTime;
        tripVO.arrivalTime = arrivalTime;
        tripVO.tripDataType = tripDataType;
        tripVO.departureLocation = departureLocation;
        tripVO.arrivalLocation = arrivalLocation;
        tripVO.user = userVO;

        return tripVO;
    }

    private static double calculateDistance(WiCarTripSummaryDTO tripSummary) {
        // Divides the odometer difference by 1000; for example, a start of 12000 and an end of
        // 15500 give 3.5. An end reading below the start gives a negative distance.
        return (tripSummary.getEndOdometer() - tripSummary.getStartOdometer()) / 1000d;
    }

    /**
     * Matching ignores case, so "leg" gives LEG. Null or any other text gives null, because
     * equalsIgnoreCase(null) is false.
     */
    public static TripDataType parseTripDataType(String type) {
        final TripDataType result;
        if (SOURCE_SINGLE.equalsIgnoreCase(type)) {
            result = TripDataType.SINGLE;
        } else if (SOURCE_MULTI.equalsIgnoreCase(type)) {
            result = TripDataType.MULTI;
        } else if (SOURCE_LEG.equalsIgnoreCase(type)) {
            result = TripDataType.LEG;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Same matching as parseTripDataType, applied to the purpose; unknown or null text gives null.
     */
    private static TripType parseTripType(String purpose) {
        final TripType result;
        if (PURPOSE_COMMUTE.equalsIgnoreCase(purpose)) {
            result = TripType.COMMUTE;
        } else if (PURPOSE_PRIVATE.equalsIgnoreCase(purpose)) {
            result = TripType.PRIVATE;
        } else if (PURPOSE_BUSINESS.equalsIgnoreCase(purpose)) {
            result = TripType.BUSINESS;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns null for null input or text that does not parse. The exception is only printed, so
     * callers see null and reject the summary.
     */
    private Date parseDate(String date) {
        Date result = null;
        if (date != null) {
            try {
                result = dateFormat.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public final String formatDate(Date date) {
        // Uses the same UTC pattern that parseDate reads, so the output parses back to the same
        // instant at millisecond precision.
        return dateFormat.format(date);
    }
}
