/*
 * Copies a data value's timestamp to and from the timestamp column, stored as INTEGER through the
 * long column type.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.datavalue;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

public final class TimestampColumn implements ValueExtractor
{
    @Override
    public final Object read(Object buildable)
    {
        return ((DataValue) buildable).getTimestamp();
    }

    @Override
    public final void write(Object value, Buildable buildable)
    {
        // The value is unboxed to a long on the next line, so the column must hold a non-null
        // Long.
        Long val = (Long) value;
        ((DataValueBuilder) buildable).setTimestamp(val.longValue());
    }
}
