/*
 * Copies a data value's name to and from the name column.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.datavalue;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

final class NameColumn implements ValueExtractor
{
    @Override
    public final Object read(Object buildable)
    {
        return ((DataValue) buildable).getName();
    }

    @Override
    public final void write(Object value, Buildable buildable)
    {
        String valStr = (String) value;
        DataValueBuilder builder = (DataValueBuilder) buildable;
        // Unlike the value columns, there is no null check, so a null column reaches setName as
        // null.
        builder.setName(valStr);
    }
}
