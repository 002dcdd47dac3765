/*
 * A trip sync callback that broadcasts progress value 1 through the adapter when it is accepted.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;

final class SyncStartCallback implements Callback2<Void> {
    private final TripSyncAdapter adapter;

    SyncStartCallback(TripSyncAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void accept(Void result) {
        // The Void argument carries nothing, so only the broadcast happens.
        adapter.sendProgress(1);
    }
}
