package com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.Validate;

/**
 * A vehicle message. Immutable.
 */
public final class VehicleMessage {

    /**
     * Creates a new builder instance.
     * @return new builder instance
     */
    public static VehicleMessageBuilder builder() {
        return new VehicleMessageBuilder();
    }

    /**
     * Creates a new builder instance.
     * @param vehicleMessage vehicle message
     * @return new builder instance
     */
    public static VehicleMessageBuilder builder(final VehicleMessage vehicleMessage) {
        return new VehicleMessageBuilder(vehicleMessage);
    }

    /** the message id */
    private UUID      msgId;

    /** vehicle identification number */
    private String    vin;

    /** timestamp */
    private long      timestamp;

    /** OBD adapter id */
    private String    obdAdapterId;

    /** data values */
    private List<DataValue> dataValues;

    /** user name */
    private final String userName;

    /** reason */
    private final String reason;

    /**
     * constructor. (reason will default to null!)
     * @param msgId message id
     * @param vin vehicle identification number
     * @param timestamp timestamp
     * @param obdAdapterId OBD adapter id
     * @param dataValues data values
     * @param userName user name
     */
    public VehicleMessage(final UUID msgId, final String vin, final long timestamp,
            final String obdAdapterId, final List<DataValue> dataValues, final String userName) {
        // Six-argument form: reason becomes null; this is the only way to build a message without
        // a reason.
        this(msgId, vin, timestamp, obdAdapterId, null, dataValues, userName, null);
    }

    /**
     * constructor.
     * @param msgId message id
     * @param vin vehicle identification number
     * @param timestamp timestamp
     * @param obdAdapterId OBD adapter id
     * @param reason the reason for this message
     * @param dataValues data values
     * @param userName user name
     */
    public VehicleMessage(final UUID msgId, final String vin, final long timestamp,
            final String obdAdapterId, final String reason, final List<DataValue> dataValues,
            final String userName) {
        // Here reason must be non-null; it is checked before delegating, so null fails with
        // NullPointerException.
        this(msgId, vin, timestamp, obdAdapterId, Validate.notNull(reason), dataValues,
                userName, null);
    }

    /**
     * Helper constructor.
     * @param msgId message id
     * @param vin vehicle identification number
     * @param timestamp timestamp
     * @param obdAdapterId OBD adapter id
     * @param reason the reason for this message
     * @param dataValues data values
     * @param userName user name
     * @param unused unused
     */
    private VehicleMessage(final UUID msgId, final String vin, final long timestamp,
            final String obdAdapterId, final String reason, final List<DataValue> dataValues,
            final String userName, final Void unused) {
        // The trailing Void parameter only keeps this signature distinct from the public
        // seven-argument constructor; callers pass null. msgId is not validated and may be null.
        this.msgId = msgId;

        // vin, obdAdapterId and userName must be non-empty; timestamp must be zero or more.
        this.vin = Validate.notEmpty(vin);

        Validate.isTrue(timestamp >= 0);
        this.timestamp = timestamp;

        this.obdAdapterId = Validate.notEmpty(obdAdapterId);
        // dataValues may be empty but not null; the given list is stored as is, and getDataValues
        // returns that same instance.
        this.dataValues = Validate.notNull(dataValues);
        this.userName = Validate.notEmpty(userName);
        this.reason = reason;
    }

    /**
     * @return message id
     */
    public final UUID getMsgId() {
        return msgId;
    }

    /**
     * @return vehicle identification number
     */
    public final String getVin() {
        return vin;
    }

    /**
     * @return timestamp
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * @return OBD adapter id
     */
    public final String getObdAdapterId() {
        return obdAdapterId;
    }

    /**
     * @return reason, might be null
     */
    public final String getReason() {
        return reason;
    }

    /**
     * @return data values
     */
    public final List<DataValue> getDataValues() {
        return dataValues;
    }

    /**
     * @return user name
     */
    public final String getUserName() {
        return userName;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append('{');

        // Null msgId and reason are left out; timestamp always comes last, e.g.
        // "{vin=V1,obdAdapterId=A1,dataValues=[],userName=u,timestamp=0}".
        appendValue(builder, "msgId", msgId);
        appendValue(builder, "vin", vin);
        appendValue(builder, "obdAdapterId", obdAdapterId);
        appendValue(builder, "dataValues", dataValues);
        appendValue(builder, "userName", userName);
        appendValue(builder, "reason", reason);

        builder.append("timestamp=").append(timestamp);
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
