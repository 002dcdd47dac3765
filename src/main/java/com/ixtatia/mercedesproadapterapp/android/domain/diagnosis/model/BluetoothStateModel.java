/*
 * Observable, refreshable holder of the Bluetooth enabled state, which callers update through
 * setBluetoothEnabled.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObserverRegistry;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.Refreshable;

public interface BluetoothStateModel extends ObserverRegistry, Refreshable {
    void setBluetoothEnabled(boolean enabled);
}
