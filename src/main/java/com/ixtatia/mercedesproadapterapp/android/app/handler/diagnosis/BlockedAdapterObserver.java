/*
 * Shows the blocked adapter notification when the blocked adapter model notifies with an
 * AdapterIdHolder. The handler's start registers this observer on that model, and the adapter id
 * inside the holder goes to the blocked adapter manager.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.AdapterIdHolder;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer when the adapter is blocked: shows the blocked notification
 *
 */

final class BlockedAdapterObserver implements Observer {

    private final GlobalDiagnosisModelHandler handler;

    private BlockedAdapterObserver(GlobalDiagnosisModelHandler handler) {
        this.handler = handler;
    }

    public static Observer create(GlobalDiagnosisModelHandler handler) {
        return new BlockedAdapterObserver(handler);
    }

    @Override
    public void update(Observable observable, Object o) {

        // Any other argument, null included, is ignored.
        if (o instanceof AdapterIdHolder) {
            handler.blockedAdapterManager.showBlockedNotification(((AdapterIdHolder) o).adapterId); //show the notification
        }
    }
}
