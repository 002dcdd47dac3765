/*
 * Starts DVFARegistrationIntentService from any Context; DVFAInstanceIDListenerService calls it
 * when the InstanceID token is refreshed.
 */
package com.ixtatia.mercedesproadapterapp.android.app.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Helper
 * to invoke {@link DVFARegistrationIntentService}
 */
public final class GcmRegistrationStarter {

    public static void startRegistration(Context context) {
        context.startService(new Intent(context, DVFARegistrationIntentService.class));
    }

}
