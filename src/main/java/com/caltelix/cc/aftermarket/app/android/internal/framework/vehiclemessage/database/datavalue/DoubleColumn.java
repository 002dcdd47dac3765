/*
 * Maps the Double case of a data value to and from its double_value column.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.datavalue;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

final class DoubleColumn implements ValueExtractor
{
    @Override
    public final Object read(Object dataValue)
    {
        Comparable value = ((DataValue) dataValue).getValue();
        // Only a Double matches; a Float value reads as null here even though float_value is also
        // a REAL column.
        return (value instanceof Double ? (Double) value : null);
    }

    @Override
    public final void write(Object value, Buildable buildable)
    {
        Double doubleValue = (Double) value;
        DataValueBuilder builder = (DataValueBuilder) buildable;
        // Null means another column holds the value, so the builder is left unchanged.
        if (doubleValue != null)
        {
            builder.setValue(doubleValue);
        }

    }
}
