/*
 * Turns every notification from the user session's connection limits into a backend upload
 * response on the app event bus. GlobalDiagnosisModelHandler.start registers it on those limits
 * and stop removes it, and the handler's session manager and event bus are all it reads.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnFrameworkBackendResponseEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;

/**
 * Upload handler which receives status updates for vehicle data upload
 *
 */

final class BackendUploadListener implements EventListener {

    private final GlobalDiagnosisModelHandler handler;

    BackendUploadListener(GlobalDiagnosisModelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(BluetoothEvent bluetoothEvent) {
        // The exception's code is the maximum connection count of the current connection limits;
        // the event passed in is not read.
        int responseCode = handler.connectionManager.getUserSession().getConnectionLimits().getMaxConnections();
        BackendCommException bcme = new BackendCommException(Integer.valueOf(responseCode), "upload backend response", BackendCommException.Problem.SERVER_UNKNOWN_ERROR);
        handler.eventBus.post(new OnFrameworkBackendResponseEvent(bcme, BackendApi.FW_UPLOAD));
    }
}
