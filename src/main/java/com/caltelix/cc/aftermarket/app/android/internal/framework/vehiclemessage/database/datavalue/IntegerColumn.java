/*
 * Maps the Integer case of a data value to and from its int_value column.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.datavalue;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

final class IntegerColumn implements ValueExtractor
{
    @Override
    public final Object read(Object buildable)
    {
        Comparable value = ((DataValue) buildable).getValue();
        // Only an Integer matches, so a Long value of 5 reads as null here and is stored in
        // long_value instead.
        return (value instanceof Integer ? (Integer) value : null);
    }

    @Override
    public final void write(Object value, Buildable buildable)
    {
        Integer integer = (Integer) value;
        DataValueBuilder builder = (DataValueBuilder) buildable;
        // Null means another column holds the value, so the builder keeps what it has.
        if (integer != null)
        {
            builder.setValue(integer);
        }

    }
}
