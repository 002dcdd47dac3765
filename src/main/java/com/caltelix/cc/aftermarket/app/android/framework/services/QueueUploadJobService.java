/*
 * Runs the message upload job under Firebase JobDispatcher. onStartJob assembles a QueueUploadJob
 * from a connectivity checker, a preference-backed pending-job store and the framework's upload
 * queue, then hands the start to it. onStopJob forwards the stop to that delegate when one exists.
 */
package com.caltelix.cc.aftermarket.app.android.framework.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.caltelix.cc.aftermarket.app.android.framework.a.PreferenceSettings;
import com.caltelix.cc.aftermarket.app.android.internal.framework.ServiceContainer;
import com.caltelix.cc.aftermarket.app.android.internal.framework.InternalFramework;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.ConnectivityConstraintChecker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobLifecycle;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.PendingUploadJobStore;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload.QueueUploadJob;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.MessageUploadQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JobService class.
 *
 */
public final class QueueUploadJobService extends JobService {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-jobservice-");

    /**
     * Set only by onStartJob when the framework component exists. A new delegate replaces the
     * previous one on each start.
     */
    private JobLifecycle uploadDelegate;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        final boolean res;

        final ServiceContainer frameworkObjectGraph = InternalFramework.getFrameworkComponent();
        // Without a framework component the job returns false, which tells the dispatcher no work
        // is still running.
        if (null == frameworkObjectGraph) {
            res = false;
            logger.error("QueueUploadJobService#onStartJob frameworkObjectGraph is null");
        } else {
            final Context context = getApplicationContext();
            // Connectivity and Wi-Fi managers let the delegate check the job's network
            // constraints.
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final WifiManager wifiManager =
                    (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            final ConnectivityConstraintChecker connectivityConstraintChecker =
                    new ConnectivityConstraintChecker(connectivityManager, wifiManager);
            final PreferenceSettings preferences = new PreferenceSettings(context);
            final PendingUploadJobStore pendingJobStore = new PendingUploadJobStore(preferences);
            final MessageUploadQueue messageQueue =
                    frameworkObjectGraph.getMessageUploadQueue();

            uploadDelegate = new QueueUploadJob(
                    this,
                    connectivityConstraintChecker,
                    pendingJobStore,
                    messageQueue);

            // The delegate's return value decides whether the dispatcher treats the job as still
            // running.
            res = uploadDelegate.onStartJob(jobParameters);
        }

        return res;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        final boolean res;

        // Returning false tells the dispatcher not to retry the job when no delegate was ever
        // created.
        if (null == uploadDelegate) {
            res = false;
            logger.error("QueueUploadJobService#onStopJob delegate is null");
        } else {
            res = uploadDelegate.onStopJob();
        }

        return res;
    }
}
