/*
 * Copies a data value's unit to and from the unit column.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.datavalue;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

final class UnitColumn implements ValueExtractor
{
    @Override
    public final Object read(Object buildable)
    {
        return ((DataValue) buildable).getUnit();
    }

    @Override
    public final void write(Object value, Buildable buildable)
    {
        // The builder's unit field is assigned directly, so a null column sets unit to null rather
        // than keeping an earlier value.
        String unit = (String) value;
        ((DataValueBuilder) buildable).unit = unit;
    }
}
