/*
 * Listener that the handler's start registers on the OBD connection's diagnosis item and that stop
 * removes again.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;

/**
 * Event listener to get common bluetooth events.
 */

final class FrameworkStateListener implements EventListener {

    private final GlobalDiagnosisModelHandler handler;

    FrameworkStateListener(GlobalDiagnosisModelHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onEvent(BluetoothEvent bluetoothEvent) {
        // Each event only fetches the diagnosis item from the OBD connection, and the event
        // argument is not read.
        handler.connectionManager.getObdConnection().getDiagnosisItem();
    }


}
