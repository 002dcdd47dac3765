package com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;

import org.apache.commons.lang3.Validate;

/**
 * A DataValue builder.
 */
public final class DataValueBuilder implements Buildable<DataValue> {

    /** name */
    private String name;

    /** value */
    private Comparable<?> value;

    /** timestamp */
    private long timestamp = -1;

    /** unit */
    public String unit;

    /**
     * constructor.
     */
    public DataValueBuilder() {
        super();
    }

    /**
     * constructor.
     * @param instance data value to copy
     */
    public DataValueBuilder(final DataValue instance) {
        super();

        // Copies all fields from an already validated DataValue, so the copy builds without
        // further setters.
        Validate.notNull(instance);

        name = instance.getName();
        timestamp = instance.getTimestamp();
        value = instance.getValue();
        unit = instance.getUnit();
    }

    @Override
    public final DataValue build() {
        // Same as buildValue.
        return buildValue();
    }

    public final DataValue buildValue() {
        // Validation happens here, not in the builder: without setTimestamp, -1 fails with
        // IllegalArgumentException, and a missing name or value fails with NullPointerException.
        return new DataValue(name, this.value, timestamp, unit);
    }

    /**
     * Sets a name value.
     *
     * @param name
     *            name value
     * @return this builder
     */
    public final DataValueBuilder setName(final String name) {
        this.name = Validate.notNull(name);

        return this;
    }

    /**
     * Sets a timestamp value.
     *
     * @param timestamp
     *            timestamp value
     * @return this builder
     */
    public final DataValueBuilder setTimestamp(final long timestamp) {
        Validate.isTrue(timestamp >= 0);
        this.timestamp = timestamp;

        return this;
    }

    /**
     * Sets a value value.
     *
     * @param value
     *            value value
     * @return this builder
     */
    public final DataValueBuilder setValue(final Comparable<?> value) {
        this.value = Validate.notNull(value);

        return this;
    }

    /**
     * Sets a unit.
     *
     * @param unit
     *            unit
     * @return this builder
     */
    public final DataValueBuilder setUnit(final String unit) {
        // unit is optional; null clears it.
        this.unit = unit;

        return this;
    }
}
