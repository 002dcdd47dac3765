/*
 * Bluetooth event listener that ObdConnectionModel registers on the session's adapter; every
 * event, whatever it contains, makes the model compare its connection flag with the session
 * manager.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;

final class ConnectionCallback implements EventListener {
    private final ObdConnectionModel model;

    ConnectionCallback(ObdConnectionModel model) {
        this.model = model;
    }

    @Override
    public final void onEvent(BluetoothEvent event) {
        this.model.triggerOnConnectionChanged();
    }
}
