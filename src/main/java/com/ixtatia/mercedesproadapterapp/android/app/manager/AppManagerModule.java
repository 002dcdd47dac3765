/*
 * Turns a BackendFirmwareManager into the app's SessionManager. It initializes the Framework with
 * the manager's context, queues SyncStartAction on a background scheduler and returns the same
 * manager object.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.BackendFirmwareManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.caltelix.cc.aftermarket.app.android.framework.Framework;
import com.caltelix.cc.aftermarket.app.android.framework.FrameworkInitException;

import javax.inject.Singleton;

/**
 * Provides interfaces to logic modules
 */
public final class AppManagerModule {

    @Singleton
    static SessionManager provideManager(Application application, BackendFirmwareManager manager) {
        BluetoothAdapter.getDefaultAdapter();

        try {
            // An init failure is raised, so no sync action is queued and no manager is returned.
            Framework.initFrameworkOnApplicationCreate(manager.context);
        } catch (FrameworkInitException e) {
            throw new IllegalStateException("Framework initialization failed", e);
        }

        // just emits one null item and completes, and doOnCompleted runs SyncStartAction on that
        // completion. subscribeOn moves the chain to the computation scheduler, so cache cleanup
        // and account setup run off the calling thread and provideManager returns without waiting.
        rx.Observable.just((Object) null).doOnCompleted(new SyncStartAction(manager, application))
                  .subscribeOn(rx.schedulers.Schedulers.computation()).subscribe();

        // The manager is returned as a SessionManager, which compiles only because
        // BackendFirmwareManager is a SessionManager.
        return manager;
    }


}
