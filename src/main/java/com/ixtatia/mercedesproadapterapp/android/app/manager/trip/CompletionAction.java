package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;

import rx.functions.Action0;

/*
 * This action notifies its client callback when it is run and the trip export operation has not
 * been cancelled.
 */
final class CompletionAction implements Action0 {
    private final TripManager.CancelableTripProcess process;
    private final Callback2<Void> callback;

    CompletionAction(final TripManager.CancelableTripProcess process, final Callback2<Void> callback) {
        this.process = process;
        this.callback = callback;
    }

    /**
     * An export changes no local data, so success only passes null to the callback.
     */
    @Override
    public void call() {
        // Notify the callback unless the operation was cancelled
        if (!this.process.cancelled) {
            this.callback.accept(null);
        }
    }
}
