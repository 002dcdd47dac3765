/*
 * Tracks which kind of activity is in front and whether the app is in the foreground, by counting
 * resumes and pauses from the Application lifecycle callbacks. A resume cancels pending delayed
 * tasks and, on the first resume after being in the background, reports foreground to the
 * listener. When a pause leaves no activity resumed, a reset task marks the app as in the
 * background after 2000 ms. Several fields are package-visible because the two task classes read
 * and write them.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.appstate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageActivity;

public final class AppStateTracker
        implements Application.ActivityLifecycleCallbacks, AppStateManager {

    private static final int DELAY_TIMEOUT = 2000;

    final Context context;

    boolean inBackground = true;

    AppStateManager.Listener listener;

    ActivityType currentActivityType;

    private ActivityType previousActivityType;

    private final Handler handler;

    private Runnable notifyRunnable;

    private int resumedCount;
    private boolean messageScreenVisible;

    Runnable resetRunnable;

    private AppStateTracker(Handler handler, Context context) {
        this.handler = handler;
        listener = null;
        currentActivityType = ActivityType.NONE;
        this.context = context;
    }

    public AppStateTracker(Context context, Listener listener) {
        this(context);
        this.listener = listener;
    }

    private AppStateTracker(Context context) {
        // new Handler() binds to the calling thread's Looper, so the tracker must be created on a
        // thread that has one, such as the main thread.
        this(new Handler(), context);
    }

    @Override
    public final boolean isInBackground() {
        return inBackground;
    }

    @Override
    public final boolean isMessageScreenVisible() {
        return messageScreenVisible;
    }

    @Override
    public final ActivityType getActivityType() {
        return currentActivityType;
    }

    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public final void onActivityResumed(Activity activity) {
        ActivityType newActivityType = resolveActivityType(activity);
        resumedCount += 1;
        messageScreenVisible = activity instanceof MessageActivity;
        // The listener hears only real type changes; resuming another activity of the same type
        // stays silent.
        boolean canNotify = !newActivityType.equals(currentActivityType);
        previousActivityType = currentActivityType;
        currentActivityType = newActivityType;
        if (listener != null && canNotify) {
            listener.onActivityTypeChanged(currentActivityType);
        }
        if (notifyRunnable != null) {
            handler.removeCallbacks(notifyRunnable);
            notifyRunnable = null;
        }
        // Cancelling the reset is what keeps activity switches from counting as going to the
        // background: pausing A at t=0 drops the count from 1 to 0 and schedules the reset for
        // t=2000, and resuming B at t=300 removes it.
        if (resetRunnable != null) {
            handler.removeCallbacks(resetRunnable);
            resetRunnable = null;
        }
        if (inBackground) {
            // Locked because ResetAppStateTask writes inBackground under the same monitor.
            synchronized (this) {
                inBackground = false;
                if (listener != null) {
                    listener.onAppModeChanged(inBackground);
                }
            }
        }
    }

    private static ActivityType resolveActivityType(Activity activity) {
        return (activity instanceof GenericActivity)
               ? ((GenericActivity) activity).getActivityType()
               : ActivityType.UNKNOWN;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ActivityType pausedActivityType = resolveActivityType(activity);
        if (!currentActivityType.equals(pausedActivityType)) {}
        previousActivityType = currentActivityType;
        resumedCount -= 1;
        messageScreenVisible = false;
        if (resumedCount == 0) {
            resetRunnable = ResetAppStateTask.create(this);
            handler.postDelayed(resetRunnable, DELAY_TIMEOUT);
        }
        notifyRunnable = NotifyAppStateTask.create(this);
        // The notify task is scheduled on every pause, even when another activity is still
        // resumed.
        handler.postDelayed(notifyRunnable, DELAY_TIMEOUT);
    }

    public final void onActivityStarted(Activity activity) {}

    public final void onActivityStopped(Activity activity) {}

    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    public final void onActivityDestroyed(Activity activity) {}
}
