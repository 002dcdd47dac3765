/*
 * Resets the session manager when the cyclic diagnosis model, on which the handler's start
 * registers this observer, notifies with a DiagnosisStartedEvent.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.event.DiagnosisStartedEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * Just handles {@link DiagnosisStartedEvent} and resets the connection manager.
 *
 */

final class DiagnosisEventObserver implements Observer {

    private final GlobalDiagnosisModelHandler handler;

    private DiagnosisEventObserver(GlobalDiagnosisModelHandler handler) {
        this.handler = handler;
    }

    public static Observer create(GlobalDiagnosisModelHandler handler) {
        return new DiagnosisEventObserver(handler);
    }

    @Override
    public void update(Observable observable, Object o) {
        // instanceof is false for null, so a notification without an argument causes no reset.
        if (o instanceof DiagnosisStartedEvent) {
            handler.connectionManager.reset();
        }
    }
}
