/*
 * Immutable event carrying the new ignition value; IgnitionStateModelImpl posts one on the app
 * event bus whenever it accepts a change.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.AppEvent;

public class OnIgnitionStateChangedEvent extends AppEvent {
    private final boolean isIgnitionOn;

    public OnIgnitionStateChangedEvent(boolean isIgnitionOn) {
        this.isIgnitionOn = isIgnitionOn;
    }

    public boolean isIgnitionOn() {
        return isIgnitionOn;
    }
}
