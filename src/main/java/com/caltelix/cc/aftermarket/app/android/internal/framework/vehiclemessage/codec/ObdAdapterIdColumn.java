/*
 * Column accessor for the OBD adapter id. read takes the string from a message when a row is
 * stored, and write passes the column value to the builder's setter when a row is loaded.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

public final class ObdAdapterIdColumn implements ValueExtractor {
    @Override
    public final Object read(Object value) {
        return ((VehicleMessage) value).getObdAdapterId();
    }

    /**
     * A null column value casts to a null String and reaches the setter as null.
     */
    @Override
    public final void write(Object fieldValue, Buildable builder) {
        ((VehicleMessageBuilder) builder).setObdAdapterId((String) fieldValue);
    }
}
