/*
 * Column accessor for the vin text column. read takes getVin from a message, and write passes the
 * column value to setVin on a builder.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

/**
 * Stateless, so VehicleMessageTable shares one instance through its VIN_COLUMN constant.
 */
public final class VinColumn implements ValueExtractor {
    @Override
    public final Object read(Object value) {
        return ((VehicleMessage) value).getVin();
    }

    @Override
    public final void write(Object fieldValue, Buildable builder) {
        ((VehicleMessageBuilder) builder).setVin((String) fieldValue);
    }
}
