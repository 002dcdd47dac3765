/*
 * Column accessor for the message timestamp, which VehicleMessageTable keeps in an INTEGER column
 * through LongColumnType.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

public final class TimestampColumn implements ValueExtractor {
    @Override
    public final Object read(Object value) {
        return ((VehicleMessage) value).getTimestamp();
    }

    /**
     * Unboxes the column value, so it must be a non-null Long. A null throws NullPointerException,
     * and any other type throws ClassCastException.
     */
    @Override
    public final void write(Object fieldValue, Buildable builder) {
        ((VehicleMessageBuilder) builder).setTimestamp(((Long) fieldValue).longValue());
    }
}
