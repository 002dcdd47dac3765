/*
 * Maps the Long case of a data value to and from its long_value column.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.datavalue;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

final class LongColumn implements ValueExtractor
{
    @Override
    public final Object read(Object buildable)
    {
        Comparable value = ((DataValue) buildable).getValue();
        // Only a Long matches; an Integer 5 reads as null here even though both columns are
        // INTEGER.
        return (value instanceof Long ? (Long) value : null);
    }

    @Override
    public final void write(Object value, Buildable buildable)
    {
        Long val = (Long) value;
        DataValueBuilder builder = (DataValueBuilder) buildable;
        // A null column does not overwrite a value set by another typed column.
        if (val != null)
        {
            builder.setValue(val);
        }

    }
}
