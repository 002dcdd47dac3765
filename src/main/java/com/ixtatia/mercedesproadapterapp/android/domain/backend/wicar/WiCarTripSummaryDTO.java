/*
 * Holds one trip summary in plain mutable fields, each read and written through a matching getter
 * and setter, with no validation or conversion. Timestamps stay as the strings received, odometer
 * readings are doubles, and each end of the trip is described twice, once by a position object and
 * once by an address object. Three platform identifiers tie the trip to a drive session, a driver
 * and a vehicle. toString joins the fields for logging, and the nested address and position
 * objects print through their own toString.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

import java.util.List;

public class WiCarTripSummaryDTO {

    /**
     * No constructor is declared, so a new summary starts with every reference field null and both
     * odometer readings at 0.0 until setters fill them.
     */
    private String description;

    /**
     * Kept as text; nothing here parses or checks its format, so comparing or ordering trips by
     * time needs parsing elsewhere.
     */
    private String startTimestamp;

    private WiCarTripAddressDTO startAddress;

    public WiCarTripAddressDTO getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(WiCarTripAddressDTO startAddress) {
        this.startAddress = startAddress;
    }

    public WiCarTripAddressDTO getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(WiCarTripAddressDTO endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * Odometer values are primitive doubles, so a reading that was never set cannot be told apart
     * from a real reading of 0.0.
     */
    public double getStartOdometer() {
        return startOdometer;
    }

    public void setStartOdometer(double startOdometer) {
        this.startOdometer = startOdometer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getEndOdometer() {
        return endOdometer;
    }

    public void setEndOdometer(double endOdometer) {
        this.endOdometer = endOdometer;
    }

    private double startOdometer;

    private String type;

    private double endOdometer;

    /**
     * The three platform identifiers are stored as opaque strings; nothing here checks that they
     * are present or consistent with each other.
     */
    private String platformDriveSessionIdentifier;

    private String platformDriverIdentifier;

    private String platformVehicleIdentifier;

    private WiCarTripPositionDTO startPosition;

    private String endTimestamp;

    private WiCarTripPositionDTO endPosition;

    private WiCarTripAddressDTO endAddress;

    private String identifier;

    private String name;

    private String purpose;

    private List<WiCarTripSummaryAttributeDTO> attributes;

    public String getPlatformDriveSessionIdentifier() {
        return platformDriveSessionIdentifier;
    }

    public void setPlatformDriveSessionIdentifier(String platformDriveSessionIdentifier) {
        this.platformDriveSessionIdentifier = platformDriveSessionIdentifier;
    }

    public String getPlatformDriverIdentifier() {
        return platformDriverIdentifier;
    }

    public void setPlatformDriverIdentifier(String platformDriverIdentifier) {
        this.platformDriverIdentifier = platformDriverIdentifier;
    }

    public String getPlatformVehicleIdentifier() {
        return platformVehicleIdentifier;
    }

    public void setPlatformVehicleIdentifier(String platformVehicleIdentifier) {
        this.platformVehicleIdentifier = platformVehicleIdentifier;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public WiCarTripPositionDTO getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(WiCarTripPositionDTO startPosition) {
        this.startPosition = startPosition;
    }

    public WiCarTripPositionDTO getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(WiCarTripPositionDTO endPosition) {
        this.endPosition = endPosition;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    @Override
    public String toString() {
        // Quotes around string fields make an empty string show as '' and a null show as null. The
        // odometer doubles are quoted too, e.g. startOdometer='1200.0'. Nested address and
        // position objects print through their own toString, or as null.
        return "WiCarTripSummaryDTO{" +
                "description='" + description + '\'' +
                ", startTimestamp='" + startTimestamp + '\'' +
                ", startAddress=" + startAddress +
                ", startPosition=" + startPosition +
                ", endTimestamp='" + endTimestamp + '\'' +
                ", endAddress=" + endAddress +
                ", endPosition=" + endPosition +
                ", identifier='" + identifier + '\'' +
                ", name='" + name + '\'' +
                ", purpose='" + purpose + '\'' +
                ", platformDriveSessionIdentifier='" + platformDriveSessionIdentifier + '\'' +
                ", platformDriverIdentifier='" + platformDriverIdentifier + '\'' +
                ", platformVehicleIdentifier='" + platformVehicleIdentifier + '\'' +
                ", startOdometer='" + startOdometer + '\'' +
                ", type='" + type + '\'' +
                ", endOdometer='" + endOdometer + '\'' +
                '}';
    }
}
