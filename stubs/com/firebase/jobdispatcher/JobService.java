// Stand-in for Firebase JobDispatcher's JobService (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.util.SimpleArrayMap;

/**
 * Service that runs the jobs {@link GooglePlayDriver} hands it: each job is started with
 * {@link #onStartJob(JobParameters)}; while it runs, its callback waits in {@link #runningJobs}
 * under its tag, and the service stops once no job is left running.
 */
public abstract class JobService extends Service {

    /** Callbacks of the jobs that are running, by tag. */
    public final SimpleArrayMap<String, JobCallback> runningJobs = new SimpleArrayMap<>();

    /** @return true when the job goes on in the background and will be finished later */
    public abstract boolean onStartJob(JobParameters job);

    /** @return true when the job should be retried */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !GooglePlayDriver.ACTION_EXECUTE.equals(intent.getAction())) {
            stopIfIdle(startId);
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra(GooglePlayDriver.EXTRA_TAG);
        final int[] constraints = intent.getIntArrayExtra(GooglePlayDriver.EXTRA_CONSTRAINTS);
        final Bundle extras = intent.getBundleExtra(GooglePlayDriver.EXTRA_EXTRAS);
        final JobParameters parameters = new JobParameters() {
            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public int[] getConstraints() {
                return constraints == null ? new int[0] : constraints;
            }

            @Override
            public Bundle getExtras() {
                return extras == null ? new Bundle() : extras;
            }
        };
        synchronized (runningJobs) {
            runningJobs.put(tag, new JobCallback() {
                @Override
                public void jobFinished(int result) {
                    synchronized (runningJobs) {
                        runningJobs.remove(tag);
                    }
                    stopIfIdle(startId);
                }
            });
        }
        if (!onStartJob(parameters)) {
            synchronized (runningJobs) {
                runningJobs.remove(tag);
            }
            stopIfIdle(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void stopIfIdle(int startId) {
        synchronized (runningJobs) {
            if (runningJobs.isEmpty()) {
                stopSelf(startId);
            }
        }
    }
}
