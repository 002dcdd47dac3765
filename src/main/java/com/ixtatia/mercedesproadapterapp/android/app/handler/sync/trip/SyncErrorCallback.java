/*
 * An error callback for a trip sync that records the failure as an I/O error in the sync result
 * and broadcasts progress 2, the error value, through the adapter.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip;

import android.content.SyncResult;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;

final class SyncErrorCallback implements Callback2<Object> {
    private final TripSyncAdapter adapter;
    private final SyncResult result;

    SyncErrorCallback(TripSyncAdapter adapter, SyncResult result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public final void accept(Object error) {
        // The error is counted in the framework's SyncResult, and the error object itself is
        // ignored.
        result.stats.numIoExceptions++;
        adapter.sendProgress(2);
    }
}
