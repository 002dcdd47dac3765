/*
 * Column accessor for the user name. read returns it from a message for storing, and write hands
 * the column value to the builder's setter.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

public final class UserNameColumn implements ValueExtractor {
    @Override
    public final Object read(Object value) {
        return ((VehicleMessage) value).getUserName();
    }

    /**
     * The value must be a String or null. Anything else fails the cast with ClassCastException.
     */
    @Override
    public final void write(Object fieldValue, Buildable builder) {
        ((VehicleMessageBuilder) builder).setUserName((String) fieldValue);
    }
}
