/*
 * Subscription action that, when subscribed, calls disconnect on the service's session manager;
 * the service uses it at start and stop as its pending-data upload.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message;

import rx.Observable;

final class UploadAction implements Observable.OnSubscribe {

    private final VehicleMessageService service;

    UploadAction(VehicleMessageService service) {
        this.service = service;
    }

    @Override
    public final void call(Object o) {
        service.dataManager.disconnect();
    }
}
