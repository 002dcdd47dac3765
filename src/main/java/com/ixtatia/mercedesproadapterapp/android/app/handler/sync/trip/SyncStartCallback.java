package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.ResultCallback;

/**
 * Sends progress 1 whenever it is called back. The result value is ignored.
 */
final class SyncStartCallback implements ResultCallback {
    private final TripSyncAdapter adapter;

    SyncStartCallback(TripSyncAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResult(Object result) {
        adapter.sendProgress(1);
    }
}
