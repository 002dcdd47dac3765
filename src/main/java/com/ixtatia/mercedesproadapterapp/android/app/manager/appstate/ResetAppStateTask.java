/*
 * Delayed task that marks the tracker as in the background: it sets the type to NONE, then under
 * the tracker's lock sets the flag, tells the listener and clears the clipboard.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.appstate;

import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SecurityUtils;

final class ResetAppStateTask implements Runnable {

    private final AppStateTracker tracker;

    private ResetAppStateTask(AppStateTracker tracker) {
        this.tracker = tracker;
    }

    public static Runnable create(AppStateTracker tracker) {
        return new ResetAppStateTask(tracker);
    }

    @Override
    public final void run() {
        // Posted before the notify task with the same delay, it runs first, so that task then
        // reports NONE.
        tracker.currentActivityType = AppStateManager.ActivityType.NONE;
        synchronized (tracker) {
            tracker.resetRunnable = null;
            tracker.inBackground = true;
            if (tracker.listener != null) {
                tracker.listener.onAppModeChanged(tracker.inBackground);
            }
            SecurityUtils.clearClipboard(tracker.context);
        }
    }
}
