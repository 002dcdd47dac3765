/*
 * Forwards every event from the OBD connection's diagnosis session to the handler's
 * updateDiagnosisModels, without reading the event. That method is synchronized, so events from
 * different threads are processed one at a time.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;

/**
 * Event listener for diagnosis session updates
 *
 */

final class DiagnosisUpdateListener implements EventListener {

    private final GlobalDiagnosisModelHandler handler;

    DiagnosisUpdateListener(GlobalDiagnosisModelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(BluetoothEvent bluetoothEvent) {
        handler.updateDiagnosisModels();
    }
}
