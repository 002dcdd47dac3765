/*
 * Observable on/off switch: isEnabled reads the current value and setEnabled changes it.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObserverRegistry;

public interface ToggleModel extends ObserverRegistry {
    boolean isEnabled();

    void setEnabled(boolean value);
}
