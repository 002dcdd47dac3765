/*
 * Observable, refreshable holder of the ignition state: setIgnitionOn reports a new reading and
 * getIgnitionState returns the stored value object.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObserverRegistry;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.Refreshable;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.IgnitionVO;

public interface IgnitionStateModel extends ObserverRegistry, Refreshable {
    void setIgnitionOn(boolean ignitionOn);

    IgnitionVO getIgnitionState();
}
