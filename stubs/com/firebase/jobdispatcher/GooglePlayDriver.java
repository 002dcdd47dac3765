// Stand-in for Firebase JobDispatcher's GooglePlayDriver (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Driver without Google Play services behind it: a scheduled job is held in this process and, at
 * the start of its execution window, handed to its {@link JobService} with startService. A job
 * scheduled again under the same tag replaces the pending one. Constraints travel with the job;
 * the app's services check them themselves.
 */
public final class GooglePlayDriver implements Driver {

    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";
    static final String EXTRA_CONSTRAINTS = "com.firebase.jobdispatcher.constraints";
    static final String EXTRA_EXTRAS = "com.firebase.jobdispatcher.extras";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> PENDING = new HashMap<>();

    private final Context context;
    private final JobValidator validator = new JobValidator() {
        @Override
        public List<String> validate(Job job) {
            final List<String> errors = new ArrayList<>();
            if (job.getTag() == null || job.getTag().isEmpty()) {
                errors.add("no tag");
            }
            if (job.getService() == null) {
                errors.add("no service");
            }
            if (job.getTrigger() != null && !(job.getTrigger() instanceof JobTrigger.ImmediateTrigger)
                    && !(job.getTrigger() instanceof JobTrigger.ExecutionWindowTrigger)) {
                errors.add("unknown trigger " + job.getTrigger());
            }
            return errors.isEmpty() ? null : errors;
        }
    };

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Schedules the job; 0 = scheduled. */
    @Override
    public int schedule(Job job) {
        final JobTrigger trigger = job.getTrigger();
        final long delayMillis = trigger instanceof JobTrigger.ExecutionWindowTrigger
                ? ((JobTrigger.ExecutionWindowTrigger) trigger).getWindowStart() * 1000L : 0L;
        final Intent intent = new Intent(ACTION_EXECUTE)
                .setComponent(new ComponentName(context, job.getService()))
                .putExtra(EXTRA_TAG, job.getTag())
                .putExtra(EXTRA_CONSTRAINTS, job.getConstraints());
        if (job.getExtras() != null) {
            intent.putExtra(EXTRA_EXTRAS, job.getExtras());
        }
        final String tag = job.getTag();
        final Runnable start = new Runnable() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    if (PENDING.get(tag) != this) {
                        return;
                    }
                    PENDING.remove(tag);
                }
                context.startService(intent);
            }
        };
        synchronized (PENDING) {
            final Runnable previous = PENDING.put(tag, start);
            if (previous != null) {
                HANDLER.removeCallbacks(previous);
            }
        }
        HANDLER.postDelayed(start, delayMillis);
        return 0;
    }

    /** Drops the pending job of this tag, if any; 0 = done. */
    @Override
    public int cancel(String tag) {
        synchronized (PENDING) {
            final Runnable pending = PENDING.remove(tag);
            if (pending != null) {
                HANDLER.removeCallbacks(pending);
            }
        }
        return 0;
    }

    @Override
    public JobValidator getValidator() {
        return validator;
    }
}
