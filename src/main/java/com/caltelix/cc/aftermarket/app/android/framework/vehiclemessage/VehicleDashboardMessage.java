package com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage;

import org.apache.commons.lang3.Validate;

/**
 * Vehicle dashboard message. Immutable.
 */
public final class VehicleDashboardMessage {

    /** license plate number */
    private final String licencePlateNumber;

    /** model */
    private final String model;

    /** vehicle identification number */
    private final String vin;

    /** construction year */
    private final int constructionYear;

    /** fuel type */
    private final String fuelType;

    /** gearbox */
    private final String gearbox;

    /** last values */
    private final VehicleMessage lastValues;

    /** last position */
    private final VehicleMessage lastPosition;

    /**
     * constructor.
     * @param licencePlateNumber license plate number
     * @param model model
     * @param vin vehicle identification number
     * @param constructionYear construction year
     * @param fuelType fuel type
     * @param gearbox gearbox
     * @param lastValues last values
     * @param lastPosition last position
     */
    public VehicleDashboardMessage(final String licencePlateNumber, final String model,
            final String vin, final int constructionYear, final String fuelType,
            final String gearbox, final VehicleMessage lastValues,
            final VehicleMessage lastPosition) {
        // Text fields must be non-null but may be empty; only vin must also be non-empty.
        this.licencePlateNumber = Validate.notNull(licencePlateNumber);
        this.model = Validate.notNull(model);
        // Validate.notEmpty throws NullPointerException for null and IllegalArgumentException for
        // an empty string.
        this.vin = Validate.notEmpty(vin);

        // Zero passes; only negative years are rejected, with IllegalArgumentException.
        Validate.isTrue(constructionYear >= 0);
        this.constructionYear = constructionYear;

        this.fuelType = Validate.notNull(fuelType);
        this.gearbox = Validate.notNull(gearbox);

        // Both nested messages are required.
        this.lastValues = Validate.notNull(lastValues);
        this.lastPosition = Validate.notNull(lastPosition);
    }

    /**
     * @return license plate number
     */
    public final String getLicencePlateNumber() {
        return licencePlateNumber;
    }

    /**
     * @return model
     */
    public final String getModel() {
        return model;
    }

    /**
     * @return vehicle identification number
     */
    public final String getVin() {
        return vin;
    }

    /**
     * @return construction year
     */
    public final int getConstructionYear() {
        return constructionYear;
    }

    /**
     * @return fuel type
     */
    public final String getFuelType() {
        return fuelType;
    }

    /**
     * @return gearbox
     */
    public final String getGearbox() {
        return gearbox;
    }

    /**
     * @return last values
     */
    public final VehicleMessage getLastValues() {
        return lastValues;
    }

    /**
     * @return last position
     */
    public final VehicleMessage getLastPosition() {
        return lastPosition;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append('{');

        // Every field is non-null, so every pair is printed in this fixed order; nested messages
        // use VehicleMessage.toString, and constructionYear comes last without a trailing comma.
        appendValue(builder, "fuelType", fuelType);
        appendValue(builder, "gearbox", gearbox);
        appendValue(builder, "lastPosition", lastPosition);
        appendValue(builder, "lastValues", lastValues);
        appendValue(builder, "licencePlateNumber", licencePlateNumber);
        appendValue(builder, "model", model);
        appendValue(builder, "vin", vin);

        builder.append("constructionYear=").append(constructionYear);
        builder.append('}');

        return builder.toString();
    }

    /**
     * Appends key value pair to builder if value is non null.
     * @param builder builder
     * @param key key
     * @param value value
     */

    private void appendValue(final StringBuilder builder, final String key, final Object value) {
        if (value != null) {
            builder.append(key).append('=').append(value).append(',');
        }
    }

}
