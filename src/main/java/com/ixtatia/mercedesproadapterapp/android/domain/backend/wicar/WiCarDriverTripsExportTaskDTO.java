package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

import java.util.List;

/**
 * Filters and recipients for a trip export. Every field starts null until its setter runs. Lists
 * are stored by reference, not copied.
 */
public class WiCarDriverTripsExportTaskDTO {

    /**
     * Value meant for reportType when a CSV export is requested. This class never applies it by
     * itself.
     */
    public static String REPORT_TYPE_CSV = "exportCSV";

    /**
     * List of vehicle identifiers that filter which vehicles are being exported.
     */
    List<String> platformVehicleIdentifiers;

    /**
     * List of purposes that filter which trips are being exported.
     */
    List<String> purposes;

    /**
     * List of recipients of the export.
     */
    List<WiCarExportRecipientDTO> recipients;

    /**
     * Classifies the type of the export being created.
     */
    String reportType;

    /**
     * Timestamp string, the end time of the trips that filtered which trips are being exported.
     */
    String tripEndTimestamp;

    /**
     * Timestamp string, the start time of the trips that filtered which trips are being exported.
     */
    String tripStartTimestamp;

    /**
     * Convenience method for {@link #platformVehicleIdentifiers}.
     *
     * @return {@link #platformVehicleIdentifiers}
     */
    public List<String> getPlatformVehicleIdentifiers() {
        return platformVehicleIdentifiers;
    }

    /**
     * Setter for {@link #platformVehicleIdentifiers}.
     *
     * @param platformVehicleIdentifiers the vehicles filtered for export
     */
    public void setPlatformVehicleIdentifiers(List<String> platformVehicleIdentifiers) {
        // The caller's list object is kept as is, so later edits to that list also change this
        // export's vehicle filter.
        this.platformVehicleIdentifiers = platformVehicleIdentifiers;
    }

    /**
     * Convenience method for {@link #purposes}.
     *
     * @return the purposes
     */
    public List<String> getPurposes() {
        return purposes;
    }

    /**
     * Setter for {@link #purposes}.
     *
     * @param purposes the purposes of trips being exported
     */
    public void setPurposes(List<String> purposes) {
        // As with the vehicle filter, the purposes list is shared with the caller and not copied.
        this.purposes = purposes;
    }

    /**
     * Convenience method for {@link #recipients}.
     *
     * @return {@link #recipients}
     */
    public List<WiCarExportRecipientDTO> getRecipients() {
        return recipients;
    }

    /**
     * Setter for {@link #recipients}.
     *
     * @param recipients list of recipients of the export
     */
    public void setRecipients(List<WiCarExportRecipientDTO> recipients) {
        this.recipients = recipients;
    }

    /**
     * Convenience method for {@link #reportType}.
     *
     * @return the report type
     */
    public String getReportType() {
        return reportType;
    }

    /**
     * Setter for {@link #reportType}.
     *
     * @param reportType the report type
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * Convenience method for {@link #tripEndTimestamp}.
     *
     * @return trip end timestamp
     */
    public String getTripEndTimestamp() {
        return tripEndTimestamp;
    }

    /**
     * Setter for {@link #tripEndTimestamp}.
     *
     * @param tripEndTimestamp trip end timestamp
     */
    public void setTripEndTimestamp(String tripEndTimestamp) {
        // Timestamps are plain strings. No format check happens here, and tripEndTimestamp is not
        // compared against tripStartTimestamp.
        this.tripEndTimestamp = tripEndTimestamp;
    }

    /**
     * Convenience method for {@link #tripStartTimestamp}.
     *
     * @return trip start timestamp
     */
    public String getTripStartTimestamp() {
        return tripStartTimestamp;
    }

    /**
     * Setter of {@link #tripStartTimestamp}.
     *
     * @param tripStartTimestamp trip start timestamp
     */
    public void setTripStartTimestamp(String tripStartTimestamp) {
        this.tripStartTimestamp = tripStartTimestamp;
    }

    /**
     * Override to get a short description of the object.
     *
     * @return short description
     */
    @Override
    public String toString() {
        // The report type and both timestamps are printed in quotes. The lists print through their
        // own toString, so an unset one shows as null.
        return "WiCarDriverTripsExportTaskDTO{" +
                "platformVehicleIdentifiers=" + platformVehicleIdentifiers +
                ", purposes=" + purposes +
                ", recipients=" + recipients +
                ", reportType='" + reportType + '\'' +
                ", tripEndTimestamp='" + tripEndTimestamp + '\'' +
                ", tripStartTimestamp='" + tripStartTimestamp + '\'' +
                '}';
    }
}
