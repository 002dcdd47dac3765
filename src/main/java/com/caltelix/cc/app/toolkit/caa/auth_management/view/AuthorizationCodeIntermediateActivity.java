/*
 * Launches the activity whose class name arrives in the starting intent, forwarding every extra,
 * and waits for its result. That result, or a launch failure, is read into a code and error fields
 * and passed to the static deliverResult of ActivityAuthorizationCodeCollector. The activity then
 * finishes.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by {@link ActivityAuthorizationCodeCollector} from a background thread: starts the
 * configured code-collecting activity for a result and hands that result back to the waiting
 * collector.
 */
public class AuthorizationCodeIntermediateActivity extends Activity {

    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on first creation; after a recreation the launched activity is already running
        // and its result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            Intent callingIntent = getIntent();
            String activityClassName =
                    callingIntent.getStringExtra(ActivityAuthorizationCodeCollector.EXTRA_ACTIVITY_CLASS);
            Intent intent = new Intent();
            intent.setClassName(this, activityClassName);
            intent.putExtras(callingIntent);
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (RuntimeException e) {
                deliver(ActivityAuthorizationCodeCollector.RESULT_ERROR, null,
                        "Activity '" + activityClassName + "' could not be started: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            deliver(resultCode, data, null);
        }
    }

    private void deliver(int resultCode, Intent data, String error) {
        String code = null;
        String errorCode = null;
        String errorDescription = null;
        if (data != null) {
            code = data.getStringExtra(ActivityAuthorizationCodeCollector.EXTRA_AUTHORIZATION_CODE);
            // When result data exists, its error message replaces the one passed in, even when the
            // extra is null.
            error = data.getStringExtra(ActivityAuthorizationCodeCollector.EXTRA_ERROR_MESSAGE);
            errorCode = data.getStringExtra(ActivityAuthorizationCodeCollector.EXTRA_ERROR);
            errorDescription = data.getStringExtra(ActivityAuthorizationCodeCollector.EXTRA_ERROR_DESCRIPTION);
        }
        ActivityAuthorizationCodeCollector.deliverResult(code, resultCode, error, errorCode, errorDescription);
        finish();
    }
}
