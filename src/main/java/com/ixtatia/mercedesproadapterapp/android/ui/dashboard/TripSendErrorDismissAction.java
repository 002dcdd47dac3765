/*
 * No-op dismiss callback for the trip type send error dialog; one stateless shared instance serves
 * every call, so acknowledging only closes it.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

final class TripSendErrorDismissAction implements rx.functions.Action0 {
    private static final TripSendErrorDismissAction INSTANCE = new TripSendErrorDismissAction();
    public static rx.functions.Action0 getInstance() { return INSTANCE; }
    private TripSendErrorDismissAction() {}

    @Override
    public final void call() {
        // do nothing, just close the message
    }
}
