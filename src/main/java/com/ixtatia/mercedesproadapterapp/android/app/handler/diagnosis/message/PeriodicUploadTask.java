/*
 * Scheduled job that, on each run, starts a Google API client connection and then records a
 * "Driving" status with the latest location.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message;

/**
 * Runnable to send regular updates
 */
final class PeriodicUploadTask implements Runnable {

    private final VehicleMessageService service;

    private PeriodicUploadTask(VehicleMessageService service) {
        this.service = service;
    }

    public static Runnable create(VehicleMessageService service) {
        return new PeriodicUploadTask(service);
    }

    @Override
    public final void run() {
        service.connectGoogleClient();
        // subscribe() is what starts the recording; the returned observable does nothing until
        // subscribed.
        service.sendStatus("Driving").subscribe();
    }
}
