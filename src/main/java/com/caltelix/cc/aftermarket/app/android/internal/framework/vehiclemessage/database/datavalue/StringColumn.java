/*
 * Maps the String case of a data value to and from its string_value column.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.datavalue;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

final class StringColumn implements ValueExtractor
{
    @Override
    public final Object read(Object buildable)
    {
        Comparable value = ((DataValue) buildable).getValue();
        // Only a String matches, so a numeric or Boolean value leaves string_value null.
        return (value instanceof String ? (String) value : null);
    }

    @Override
    public final void write(Object value, Buildable buildable)
    {
        String string = (String) value;
        DataValueBuilder builder = (DataValueBuilder) buildable;
        // Skipping null keeps a value already set from another typed column.
        if (string != null)
        {
            builder.setValue((Comparable) string);
        }
    }
}
