/*
 * Runs a connectivity check on a background thread each time the step is shown. The outcome
 * becomes either the subclass's onNetworkReady callback or a failure carrying a
 * NetworkOffErrorStep. onReset cancels a check that is still running and calls onCheckCancelled,
 * while onHide runs onBackgroundWork on the pool. Subclasses say whether they need the network and
 * supply the callbacks, and they report success or failure through StepBase.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.NetworkUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.NetworkOffErrorStep;

import java.lang.ref.WeakReference;

public abstract class NetworkCheckStep extends StepBase {

    /**
     * Both references are weak, so keeping them here does not keep the task or Context alive; once
     * get returns null, onReset does nothing and getContext returns null.
     */
    private WeakReference<AsyncTask> taskRef;
    private WeakReference<Context> contextRef;

    /**
     * This is the wait before failing when no connection is found: 3000 ms, so the error arrives
     * about three seconds after onShow.
     */
    long retryDelayMs = 3000L;

    ConnectivityManager connectivityManager;

    public NetworkCheckStep(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

    }

    // Checks the connection in the background if the step needs it, then continues or reports the error step
    @Override
    public final void onShow() {
        // Each call creates a new task and replaces taskRef, so onReset only reaches the latest
        // check. THREAD_POOL_EXECUTOR lets the check run alongside other tasks instead of queuing
        // behind them.
        taskRef = new WeakReference<>(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                checkNetwork();
                return null;
            }

            private void checkNetwork() {
                // When the network is not required, control goes straight to the cancellation
                // test, and onNetworkReady runs unless the check was cancelled.
                if(isNetworkRequired()) {
                    if (!NetworkUtils2.isNetworkConnected(connectivityManager)) {
                        try {
                            // The connection is not tested again after the wait, so an offline
                            // result always ends in fail, which posts its error event from this
                            // worker thread.
                            Thread.sleep(retryDelayMs);
                        } catch (InterruptedException e) {
                            // onReset cancelled the check: the step reports nothing
                            return;
                        }
                        fail(new NetworkOffErrorStep(getContext()));
                        return;
                    }
                }
                // A cancellation made by onReset after the connectivity test suppresses
                // onNetworkReady, which otherwise runs on the worker thread, not the main thread.
                if (!isCancelled()) {
                    onNetworkReady();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
    }

    @Override
    public void onHide() {
        // Each hide starts a separate, untracked task for onBackgroundWork, so onReset cannot
        // cancel it; by default the work does nothing.
        AsyncTask<Void, Void, Void> backgroundTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                onBackgroundWork();
                return null;
            }
        };
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onBackgroundWork() {
    }

    @Override
    public final void onReset() {
        // Only a check still RUNNING is cancelled; if the check has finished or never started,
        // onCheckCancelled is not called.
        if (taskRef != null && taskRef.get() != null &&
                taskRef.get().getStatus().equals(AsyncTask.Status.RUNNING)) {
            // cancel(true) interrupts the worker, which ends the sleep in checkNetwork and makes
            // isCancelled true.
            taskRef.get().cancel(true);
            onCheckCancelled();
        }
    }

    public Context getContext() {
        return contextRef.get();
    }

    public abstract void onNetworkReady();

    public abstract void onCheckCancelled();

    public abstract boolean isNetworkRequired();
}
