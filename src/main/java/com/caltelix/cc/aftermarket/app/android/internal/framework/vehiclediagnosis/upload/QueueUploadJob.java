package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Trigger;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.services.QueueUploadJobService;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DefaultVehicleMessageConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.ConfigurationBundleConverter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.AbstractTaskBasedJob;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.AsyncJobTask;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.ConstraintChecker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobControl;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobScheduler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobSpec;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobSpecBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobTask;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.MessageUploadQueue;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job service for uploading pending message and data queue elements.
 * It's executed when its network requirement is met.
 * <p/>
 * Is based on the Google Firebase JobDispatcher
 */
public final class QueueUploadJob extends AbstractTaskBasedJob {

    /**
     * A logger instance shared by all instances of this class.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("carla-fw-jobservice-");

    private final MessageUploadQueue messageQueue;
    private final JobControl jobFactory;

    /**
     * Create the job
     *
     * @param jobDispatcher the dispatcher passed to the base job
     * @param constraints   the constraint checker
     * @param jobFactory    the job creator
     * @param messageQueue  the queue to upload
     */
    public QueueUploadJob(
        JobService jobDispatcher,
        ConstraintChecker constraints,
        JobControl jobFactory,
        MessageUploadQueue messageQueue) {
        super(jobDispatcher, constraints);
        this.jobFactory = jobFactory;
        this.messageQueue = messageQueue;
    }

    /**
     * Create a job task based on the given jobParameters
     *
     * @param jobParameters the job parameters
     * @param jobScheduler  the scheduler for specifying subsequent job execution
     * @return a JobTask for the job
     */
    @Override
    protected final JobTask createTask(final JobParameters jobParameters, final JobScheduler jobScheduler) {
        // Null parameters fail with NullPointerException before the configuration is read.
        Validate.notNull(jobParameters);

        final Optional<ConfigSource> configSourceOptional = ConfigurationBundleConverter.fromBundle(jobParameters.getExtras());
        final JobTask result;

        // Without a configuration nothing is uploaded and no follow-up job spec is built. The NOOP
        // task runs instead.
        if (configSourceOptional.isAbsent()) {
            LOGGER.error(QueueUploadJob.class.getSimpleName() + "#provideTask: configuration is absent, use NullJobServiceTask");
            result = JobTask.NOOP;
        } else {
            //  task
            final VehicleMessageConfiguration messageConfig = new DefaultVehicleMessageConfigBuilder(configSourceOptional.get()).build();

            // Runs the upload off the main thread and decides whether the job must run again.
            final VehicleMessagesQueueUploadCallable doInBackground = new VehicleMessagesQueueUploadCallable(messageQueue, messageConfig);

            //  jobSpec
            final JobTrigger.ExecutionWindowTrigger retryStrategy = Trigger.executionWindow(
                (int) (messageConfig.getRetryLatencyMillis() / 1000L),
                (int) (messageConfig.getNextUploadJobExecutionDelayMillis() / 1000L));

            // The two delays above are converted from milliseconds to whole seconds by integer
            // division and a cast to int. For example, 90500 ms becomes 90, and anything below
            // 1000 ms becomes 0.
            final JobSpecBuilder builder = new JobSpecBuilder(jobParameters.getTag(), QueueUploadJobService.class);
            //  job constraints
            builder.constraints = new int[]{2};
            // The retry strategy and constraints belong to the follow-up job spec handed to
            // AsyncJobTask.
            builder.retryStrategy = retryStrategy;
            final JobSpec jobSpec = builder.build();

            //  and create asyncJobTask
            result = new AsyncJobTask(
                this,
                jobParameters,
                configSourceOptional.get(),
                jobScheduler,
                doInBackground, jobSpec, jobFactory);
        }
        return result;
    }

}
