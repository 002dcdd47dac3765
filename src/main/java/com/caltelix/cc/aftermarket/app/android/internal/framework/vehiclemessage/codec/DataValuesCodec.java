/*
 * Moves a vehicle message's list of data values to and from a separate container under the
 * message's row key. store adds each value under that key, populate reads them back into a
 * builder, and remove deletes them by key.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.Container;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ContainedCodec;

public final class DataValuesCodec implements ContainedCodec {
    /**
     * The class holds no state, so VehicleMessageTable binds this single instance to the data
     * value container of every table it creates.
     */
    public static final ContainedCodec<DataValue, VehicleMessage, VehicleMessageBuilder> INSTANCE = new DataValuesCodec();

    @Override
    public final void populate(long containerKey, Buildable targetBuilder, Container container) {
        ((VehicleMessageBuilder) targetBuilder).setDataValues(container.fetchDataValues(containerKey));
    }

    @Override
    public final void store(Object obj, long containerKey, Container containedValueContainer) {
        for (DataValue dataValue : ((VehicleMessage) obj).getDataValues()) {
            containedValueContainer.addDataValue(dataValue, containerKey);
        }
    }

    @Override
    public final void remove(long id, Container storeContainer) {
        storeContainer.deleteDataValues(id);
    }
}
