package com.ixtatia.mercedesproadapterapp.android.app.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

public class DVFAInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called when the InstanceID token is refreshed; starts the registration again.
     */
    @Override
    public void onTokenRefresh() {
        // Registration repeats all its checks, so a refresh while logged out sends nothing.
        GcmRegistrationStarter.startRegistration(this);
    }
}
