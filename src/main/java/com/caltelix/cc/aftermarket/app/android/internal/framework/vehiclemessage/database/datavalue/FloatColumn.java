/*
 * Maps the Float case of a data value to and from its float_value column.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.datavalue;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

final class FloatColumn implements ValueExtractor {

    @Override
    public final Object read(Object dataValue)
    {
        Comparable value = ((DataValue) dataValue).getValue();
        // Only a Float matches; a Double value yields null here and is stored by the double column
        // instead.
        return (value instanceof Float ? (Float) value : null);
    }

    @Override
    public final void write(Object value, Buildable dataValueBuilder)
    {
        Float floatValue = (Float) value;
        DataValueBuilder builder = (DataValueBuilder) dataValueBuilder;
        // Skipping null keeps any value already set from another typed column.
        if (floatValue != null)
        {
            builder.setValue(floatValue);
        }

    }
}
