package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.AppEvent;

/**
 * Posted when the OBD connection model resets its connection state.
 */
public class OnConnectionStateChangedEvent extends AppEvent {
    private final boolean connected;

    public OnConnectionStateChangedEvent(boolean connected) {
        this.connected = connected;
    }
}
