package com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.ValueTypeJsonFormat;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data value. Immutable.
 */
public final class DataValue {

    /** class name */
    private static final String CLASS_NAME = "DataValue";

    /** logger */
    private static final Logger LOGGER = LoggerFactory.getLogger("carla-fw-database---");

    /**
     * Creates a new builder instance.
     * @return new builder instance
     */
    public static DataValueBuilder builder() {
        return new DataValueBuilder();
    }

    /**
     * Creates a new builder instance.
     * @param value data value
     * @return new builder instance
     */
    public static DataValueBuilder builder(final DataValue value) {
        return new DataValueBuilder(value);
    }

    /** name */
    private final String name;

    /** value */
    private final Comparable<?> value;

    /** timestamp */
    private final long timestamp;

    /** unit */
    private final String unit;

    /**
     * constructor.
     * @param name name
     * @param value value
     * @param timestamp timestamp
     * @param unit unit
     */
    DataValue(final String name, final Comparable<?> value, final long timestamp, final String unit) {
        // Logs before validation, so rejected arguments still appear in the log, with null printed
        // as "null".
        LOGGER.info("DataValue#ctor name=" + name + ", value=" + value + ", timestamp=" + timestamp
                + ", unit=" + unit);
        // name and value must be non-null; Validate.notNull throws NullPointerException otherwise.
        this.name = Validate.notNull(name);

        this.value = Validate.notNull(value);
        // The value's runtime class must be one ValueTypeJsonFormat can map; an unmapped type
        // throws NullPointerException here.
        Validate.notNull(ValueTypeJsonFormat.fromValueType(value.getClass()));

        // Rejects negative timestamps, including the builder's -1 default, with
        // IllegalArgumentException; zero is accepted.
        Validate.isTrue(timestamp >= 0);
        this.timestamp = timestamp;

        this.unit = unit;
        // unit is optional, nothing to check here...
    }

    /**
     * @return name
     */
    public final String getName() {
        return name;
    }

    /**
     * @return value
     */
    public final Comparable<?> getValue() {
        return value;
    }

    /**
     * @return timestamp
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * @return unit
     */
    public final String getUnit() {
        return unit;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append('{');

        // Null fields are skipped; each pair ends with a comma and timestamp comes last, e.g.
        // "{name=rpm,value=900,timestamp=5}".
        appendValue(builder, "name", name);
        appendValue(builder, "value", value);
        appendValue(builder, "unit", unit);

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

    @Override
    public final boolean equals(final Object o) {
        boolean result = false;

        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass()) {
            final DataValue that = (DataValue) o;

            final EqualsBuilder builder = new EqualsBuilder();

            // Compares all four fields; hashCode uses the same four, so equal values hash equally.
            builder.append(name, that.name);
            builder.append(value, that.value);
            builder.append(timestamp, that.timestamp);
            builder.append(unit, that.unit);

            result = builder.isEquals();
        }

        return result;
    }

    @Override
    public final int hashCode() {
        final HashCodeBuilder builder = new HashCodeBuilder();

        builder.append(name);
        builder.append(value);
        builder.append(timestamp);
        builder.append(unit);

        return builder.toHashCode();
    }

}
