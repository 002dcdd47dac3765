/*
 * Observable, refreshable view of the OBD connection flag; its TriggerModel values name the cause
 * passed to observers: setup required, blacklisting or a connection change.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObserverRegistry;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.Refreshable;

public interface ObdConnectionStateChangeModel extends ObserverRegistry, Refreshable {
    boolean isConnected();

    public static enum TriggerModel {
        SETUP_REQUIRED,
        BLACKLISTED,
        CONNECTION_CHANGED;

        private TriggerModel() {
        }
    }
}
