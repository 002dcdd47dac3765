/*
 * Setup wizard error step for Bluetooth being off. It returns its own name and two string
 * resources and has no step view listener. Its primary button asks Android to turn Bluetooth on
 * instead of posting a wizard event.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class BluetoothOffErrorStep extends SetupStepPresenter {

    public BluetoothOffErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "BluetoothOffError";
    }

    @Override
    public int getTitleResId() {
        return R.string.errorSetupCmdEnableBtNotActiveText;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.errorSetupCmdEnableBtNotActiveButtonText_Android;
    }
    
    @Override
    public StepActionListener getStepView() {
        // Null means this step provides no step view action.
        return null;
    }

    public StepActionListener getPrimaryButton() {
        return new StepActionListener() {

            @Override
            public void perform() {
                
                // ACTION_REQUEST_ENABLE makes the system ask the user to enable Bluetooth, and the
                // result reaches the Activity's onActivityResult under request code 26. The cast
                // needs an Activity context, otherwise it throws ClassCastException.
                final Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // request code for the Bluetooth enable result
                ((Activity)context).startActivityForResult(enableBT, 26);
            }
        };
    }
}
