// Stand-in for Play services' InstanceIDListenerService (com.google.android.gms.iid, not served by any registry here).
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service told when this installation's tokens must be fetched anew: an intent with action
 * {@code com.google.android.gms.iid.InstanceID} calls {@link #onTokenRefresh()}.
 */
public abstract class InstanceIDListenerService extends Service {

    static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
