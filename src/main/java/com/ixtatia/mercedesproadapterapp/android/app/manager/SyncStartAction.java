/*
 * Runs as an RxJava Action0 that provideManager attaches to a completion callback on the
 * computation scheduler. It clears the Framework cache with the Application context, then sets up
 * the vehicle sync account with a content authority and an interval, both read from app resources.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import android.app.Application;
import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.SyncAccountUtils;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.BackendFirmwareManager;
import com.caltelix.cc.aftermarket.app.android.framework.Framework;

/**
 * Cleans up the framework cache and sets up the vehicle sync account
 */
final class SyncStartAction implements rx.functions.Action0 {

    private final BackendFirmwareManager backendFirmwareManager;
    private final Application application;

    SyncStartAction(BackendFirmwareManager backendFirmwareManager, Application application) {
        this.backendFirmwareManager = backendFirmwareManager;
        this.application = application;
    }

    @Override
    public void call() {
        // The Application serves as the Context for cache cleanup and resource lookups, while the
        // account itself is set up with the firmware manager's context.
        Context context = application;
        // Cleanup runs before account setup, so if it throws, the sync account is not set up.
        Framework.cleanupCache(context);

        SyncAccountUtils.setupAccount(
                backendFirmwareManager.context,
                context.getString(R.string.vehicleSyncContentAuthority),
                context.getResources().getInteger(R.integer.vehicleSyncIntervalSeconds));
    }

}
