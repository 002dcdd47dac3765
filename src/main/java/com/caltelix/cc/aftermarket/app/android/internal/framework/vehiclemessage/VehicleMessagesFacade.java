package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.firebase.jobdispatcher.JobService;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.services.QueueUploadJobService;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisSession;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleDashboardMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageQueue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobControl;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobScheduler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobSpec;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobSpecBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter.VehicleDataSource;

import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for reading messages from the backend server or
 * uploading messages to the backend server.
 */
public final class VehicleMessagesFacade implements VehicleMessageQueue {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-jobservice-");

    private final VehicleDataSource diagnosisConfig;

    /**
     * This is the factory to retrieve all services used to communicate with the
     * server.
     */
    private final VehicleServiceFactory serviceFactory;

    /**
     * This is the queue which will enqueue vehicle messages first and will be
     * uploaded to the backend.
     */
    private final MessageUploadQueue queue;

    /**
     * This is a scheduler for background jobs.
     */
    private final JobScheduler jobScheduler;

    private final DiagnosisSession diagnosisHelper;

    /**
     * This handle controls the state of the upload job.
     */
    private final JobControl jobState;

    /**
     * Specifies which job service runs the upload.
     */
    private final Class<? extends JobService> jobServiceClass;

    /**
     * Constructor with configuration arguments.
     *
     * @param config
     *            Global diagnosis configuration.
     * @param serviceF
     *            Factory for all backend services. Must be non-{@code null}
     * @param messageQueue
     *            Queue for storing messages before upload.
     * @param jobSchedulerNew
     *            Background job scheduler.
     * @param helper
     *            Diagnosis helper.
     * @param state
     *            State of the upload job.
     */
    public VehicleMessagesFacade(final VehicleDataSource config, final VehicleServiceFactory serviceF, final MessageUploadQueue messageQueue,
                                 final JobScheduler jobSchedulerNew, final DiagnosisSession helper,
                                 final JobControl state) {
        this.diagnosisConfig = config;
        // Only the service factory is checked; a null one fails here with NullPointerException
        // rather than later in readDashboardMessages.
        this.serviceFactory = Validate.notNull(serviceF);
        queue = messageQueue;
        jobScheduler = jobSchedulerNew;
        diagnosisHelper = helper;
        jobState = state;
        // The field is final and set only here, so uploads always run in QueueUploadJobService.
        jobServiceClass = QueueUploadJobService.class;
    }

    /**
     * This reads straight from the backend and does not touch the upload queue. A communication
     * failure reaches the caller as BackendCommException.
     */
    @Override
    public List<VehicleDashboardMessage> readDashboardMessages(
        ServerConfig config) throws BackendCommException {
        final VehicleDashboardReader messageReader = serviceFactory
                .createMessageReader(config);
        return messageReader.readDashboardMessages();
    }

    /**
     * The message is stored before scheduling, so the idle check in uploadMessages already counts
     * it. Reversing the two calls could skip scheduling for the newest message.
     */
    @Override
    public void enqueueMessage(final VehicleMessageConfiguration config, final VehicleMessage vehicleMessage) {
        queue.addMessage(config, vehicleMessage);
        uploadMessages(config);
    }

    /**
     * A job is scheduled only when work is pending and no active job is still waiting to start.
     */
    @Override
    public void uploadMessages(final VehicleMessageConfiguration config) {
        final long pendingJobStartTime = jobState.getDelayMillis();
        final long currentTimeMillis = System.currentTimeMillis();
        if (queue.isIdle(config)) {
            logger.info("VehicleMessagesFacade#scheduleUploadVehicleMessages: " + "vehicleMessagesUploadQueue.isEmpty -> don't schedule");
        } else {
            final String msg = "VehicleMessagesFacade#scheduleUploadVehicleMessages: currentTime="
                    + currentTimeMillis + ", pendingJobStartTime=" + pendingJobStartTime;
            // An active job whose start time is still ahead is left alone, so no second job is
            // added. For example, with currentTime=1000 and pendingJobStartTime=5000 nothing is
            // scheduled. Once the time has passed, a new job is scheduled.
            if (jobState.isActive() && currentTimeMillis < pendingJobStartTime) {
                logger.info(msg + " -> don't schedule");
            } else {
                logger.info(msg + " -> do schedule");
                final JobSpecBuilder jobSpecBuilder = new JobSpecBuilder(config.getUploadJobTag(), jobServiceClass);
                jobSpecBuilder.constraints = new int[]{2};
                jobSpecBuilder.retryStrategy = JobSpec.DEFAULT_RETRY;
                final JobSpec jobSpec = jobSpecBuilder.build();
                // The job state records the new start time before the spec goes to the scheduler.
                jobState.reschedule(currentTimeMillis);
                jobScheduler.schedule(jobSpec, config);
            }
        }
    }

    /**
     * This cancels the scheduled job by its tag and marks the job state finished. Stored messages
     * are not removed here.
     */
    @Override
    public void clearQueue(final VehicleMessageConfiguration config) {
        jobScheduler.cancel(config.getUploadJobTag());
        jobState.finish();
    }
}
