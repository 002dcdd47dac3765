/*
 * Error step for a missing login. Instead of posting a wizard event, its primary button opens
 * SplashActivity with the KEY_LOGIN_VOLATILE extra, so the login result can come back through the
 * hosting Activity when there is one.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashActivity;

public final class NotLoggedInErrorStep extends SetupStepPresenter {

    public NotLoggedInErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "NotLoggedInError";
    }

    @Override
    public int getTitleResId() {
        return R.string.errorSetupCmdCheckLoginStatusText;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.errorSetupCmdCheckLoginButtonText;
    }

    @Override
    public StepActionListener getPrimaryButton() {
        return new StepActionListener() {

            @Override
            public void perform() {

                final Intent intent = new Intent(context, SplashActivity.class);
                intent.putExtra("KEY_LOGIN_VOLATILE", "");
                // Only an Activity can start another activity for a result, and with request code
                // 1 the outcome returns to that Activity's onActivityResult. Any other context
                // starts SplashActivity without getting a result back.
                if (context instanceof Activity) {

                    // request code for the login result
                    ((Activity)context).startActivityForResult(intent, 1);
                } else {
                    context.startActivity(intent);
                }
            }
        };
    }
}
