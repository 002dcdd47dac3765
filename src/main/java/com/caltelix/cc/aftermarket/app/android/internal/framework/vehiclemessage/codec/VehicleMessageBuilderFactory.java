/*
 * Supplier handed to each VehicleMessages Table. Every get call returns the result of
 * VehicleMessage.builder(), and the single instance holds no state.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.Supplier;

final class VehicleMessageBuilderFactory implements Supplier {
    public static final Supplier<VehicleMessageBuilder> INSTANCE = new VehicleMessageBuilderFactory();

    @Override
    public final Object get() {
        return VehicleMessage.builder();
    }
}
