/*
 * A bound service that hosts one trip sync adapter for the whole process. onCreate first fills the
 * @Inject fields through the application component. Then, under a static lock, it builds the
 * adapter from those managers if none exists yet. onBind gives the sync framework the adapter's
 * binder.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import javax.inject.Inject;

/**
 * Service which runs in background and hosts the trip sync adapter.
 */
public class TripSyncService extends Service {

    /**
     * A static lock shared by every service instance, so that concurrent onCreate calls build the
     * adapter only once.
     */
    private static final Object SYNC_LOCK = new Object();

    /**
     * Static, so the adapter outlives a single service instance and is reused for the rest of the
     * process.
     */
    private static TripSyncAdapter syncAdapter = null;

    @Inject
    TripManager tripManager;

    @Inject
    AuthenticationHandler dataHandler;

    @Inject
    UserManager userManager;

    @Inject
    ComponentProvider settingsManager;

    @Inject
    AppEventBus eventBus;

    @Inject
    SettingsManager syncManager;

    @Override
    public void onCreate() {
        // Injection must come before the adapter is built, because the constructor below takes the
        // injected managers. Without it they would be null.
        DVFAApplication.getComponent(getApplicationContext()).injectTripSyncService(this);

        synchronized (SYNC_LOCK) {
            // Only the first onCreate builds the adapter. Later instances reuse it, and the
            // managers injected into those instances are ignored.
            if (syncAdapter == null) {
                syncAdapter = new TripSyncAdapter(getApplicationContext(), tripManager, userManager, eventBus, syncManager);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android calls onCreate before onBind, so syncAdapter is set by the time the framework
        // asks for the binder.
        return syncAdapter.getSyncAdapterBinder();
    }
}
