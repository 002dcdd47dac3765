package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.BluetoothOffErrorStep;

import javax.inject.Inject;

/**
 * A wizard step to check, whether Bluetooth is enabled. If not so, the setup is stopped and the user is requested
 * to enable Bluetooth.
 *
 */
public final class EnableBluetoothCommand extends NetworkCheckStep {
    /**
     * SessionManager is used here only to obtain the BluetoothAdapter.
     */
    @Inject
    SessionManager bluetoothManager;

    public EnableBluetoothCommand(Context context) {
        super(context);
    }

    @Override
    public final void init(AppComponent appComponent) {
        appComponent.injectEnableBluetoothCommand(this);
    }

    @Override
    public final boolean isOptional() {
        return false;
    }

    @Override
    public final int getTitleResId() {
        return 0; // Do not show a wizard progress step text.
    }

    @Override
    public final void onNetworkReady() {
        try {
            final BluetoothAdapter btAdapter = bluetoothManager.getBluetoothAdapter();
            // A null adapter counts as Bluetooth off, so the step succeeds only when an adapter
            // exists and is enabled.
            if (btAdapter != null && btAdapter.isEnabled()) {
                // Bluetooth is available and enabled
                succeed();
            } else {
                // Disabled and missing Bluetooth lead to the same error step.
                fail(new BluetoothOffErrorStep(getContext()));
            }
        } catch (Exception e) {
            // the Bluetooth state could not be read, treat Bluetooth as off
            fail(new BluetoothOffErrorStep(getContext()));
        }
    }

    @Override
    public final boolean isNetworkRequired() {
        // as long as there is no network connection, this won't block the setup process
        return false;
    }

    @Override
    public final void onCheckCancelled() {
        // no actions to do
    }

    @Override
    public final String getTitle() {
        // Kept equal to the class name by hand.
        return "EnableBluetoothCommand";
    }
}
