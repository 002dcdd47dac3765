/*
 * No-op callback for declining the GPS prompt; one stateless shared instance serves every call, so
 * the dialog just closes.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

final class GpsAlertDismissAction implements rx.functions.Action0 {
    private static final GpsAlertDismissAction INSTANCE = new GpsAlertDismissAction();
    public static rx.functions.Action0 getInstance() { return INSTANCE; }
    private GpsAlertDismissAction() {}

    @Override
    public final void call() {
        // do nothing, just close
    }
}
