/*
 * Keeps the latest ignition reading in an IgnitionVO and publishes each accepted change twice: as
 * a Boolean to registered observers and as an OnIgnitionStateChangedEvent on the app event bus.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import java.util.Date;

import javax.inject.Inject;

import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObservableNotifier;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.IgnitionVO;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.TimeUtils;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

public final class IgnitionStateModelImpl extends ObservableNotifier implements IgnitionStateModel {
    private IgnitionVO ignitionState = new IgnitionVO();
    private final AppEventBus eventBus;

    @Inject
    public IgnitionStateModelImpl(AppEventBus eventBus) {
        this.eventBus = eventBus;
    }

    public final void setIgnitionOn(boolean ignitionOn) {
        Date now = new Date();
        this.applyIgnition(ignitionOn, now);
    }

    private synchronized void applyIgnition(boolean ignitionOn, Date timestamp) {
        // A change is applied only when TimeUtils accepts the timestamp as recent and the value
        // differs; a repeated value keeps the old timestamp.
        if (TimeUtils.isRecent(timestamp) && this.ignitionState.ignitionOn != ignitionOn) {
            this.ignitionState.ignitionOn = ignitionOn;
            this.ignitionState.timestamp = timestamp;
            this.notifyObject(Boolean.valueOf(ignitionOn));
            this.eventBus.post(new OnIgnitionStateChangedEvent(ignitionOn));
        }

    }

    public final String toString() {
        return this.ignitionState.toString();
    }

    /**
     * Returns the field itself, so callers see later updates until refresh replaces the object.
     */
    public final IgnitionVO getIgnitionState() {
        return this.ignitionState;
    }

    public final void refresh() {
        // A fresh IgnitionVO replaces the state without notifying anyone.
        this.ignitionState = new IgnitionVO();
    }
}
