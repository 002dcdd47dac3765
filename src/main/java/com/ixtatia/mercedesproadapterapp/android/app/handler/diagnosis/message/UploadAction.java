package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message;

import rx.c_2;

/**
 * The service uses this action when it starts and when it stops.
 */
final class UploadAction implements c_2.a_2 {

    private final VehicleMessageService service;

    UploadAction(VehicleMessageService service) {
        this.service = service;
    }

    @Override
    public final void call(Object o) {
        service.dataManager.disconnect();
    }
}
