/*
 * On each update, reads the current BluetoothState from the ObdBluetoothModel passed as the event
 * and hands it to ObdConnectionModel.setBluetoothStateAndNotify. The ObdBluetoothModel class token
 * is given to the AbstractObserver superclass.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth;

import com.caltelix.cc.aftermarket.app.android.internal.framework.obd.ObdConnectionModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.AbstractObserver;

/**
 * Receives bluetooth state changes from the {@link ObdBluetoothModel} and writes them to the
 * {@link ObdConnectionModel}.
 */
public final class BluetoothStateHandler extends AbstractObserver {

    private final ObdConnectionModel stateSource;

    public BluetoothStateHandler(ObdConnectionModel stateSource) {
        super(com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.ObdBluetoothModel.class);
        this.stateSource = stateSource;
    }

    @Override
    public void onUpdate(Object event) {

        // Update changes
        final ObdBluetoothModel stateChanged = (com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.ObdBluetoothModel) event;
        this.stateSource.setBluetoothStateAndNotify(stateChanged.getBluetoothState());
    }
}
