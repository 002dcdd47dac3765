/*
 * Column accessor for the reason text. read takes it from a message, and write puts the column
 * value back on a builder.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

final class ReasonColumn implements ValueExtractor {
    @Override
    public final Object read(Object value) {
        return ((VehicleMessage) value).getReason();
    }

    /**
     * Assigns the builder's reason field directly. A null value is kept as null, and a non-String
     * value throws ClassCastException.
     */
    @Override
    public final void write(Object fieldValue, Buildable builder) {
        ((VehicleMessageBuilder) builder).reason = (String) fieldValue;
    }
}
