// Stand-in for Play services GCM's GcmListenerService (com.google.android.gms.gcm, not served by any registry here).
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service that receives downstream messages: each intent with action
 * {@code com.google.android.c2dm.intent.RECEIVE} is handed to
 * {@link #onMessageReceived(String, Bundle)} on a background thread, with the sender from the
 * "from" extra and the other extras as data.
 */
public abstract class GcmListenerService extends Service {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_FROM = "from";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        final String from = data.getString(EXTRA_FROM);
        data.remove(EXTRA_FROM);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onMessageReceived(from, data);
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
