/*
 * Tracks whether Bluetooth is enabled, starting at false, and sends the new Boolean to observers
 * only when the value actually flips.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import javax.inject.Inject;

import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObservableNotifier;

public final class BluetoothStateModelImpl extends ObservableNotifier implements BluetoothStateModel {
    private boolean bluetoothEnabled;

    @Inject
    public BluetoothStateModelImpl() {
    }

    public final void setBluetoothEnabled(boolean newState) {
        boolean oldState = this.bluetoothEnabled;
        if (newState != oldState) {
            this.bluetoothEnabled = newState;
            this.notifyObject(Boolean.valueOf(newState));
        }

    }

    public final void refresh() {
        // Resets to false silently, so a later setBluetoothEnabled(true) notifies again even if
        // the state was already true before.
        this.bluetoothEnabled = false;
    }
}
