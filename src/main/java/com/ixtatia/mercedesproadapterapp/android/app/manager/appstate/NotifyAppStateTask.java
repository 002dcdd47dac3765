/*
 * Delayed task that reports the tracker's activity type to its listener as it stands when the task
 * runs, not when it was scheduled.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.appstate;

final class NotifyAppStateTask implements Runnable
{

    private final AppStateTracker tracker;

    private NotifyAppStateTask(AppStateTracker tracker) {
        this.tracker = tracker;
    }

    public static Runnable create(AppStateTracker tracker) {
        return new NotifyAppStateTask(tracker);
    }

    @Override
    public void run() {
        if (tracker.listener != null) {
            tracker.listener.onActivityTypeChanged(tracker.currentActivityType);
        }
    }
}
