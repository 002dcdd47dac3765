package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload;

import com.caltelix.cc.aftermarket.app.android.framework.Framework;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.ReschedulingStrategy;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.MessageUploadQueue;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Calculates, whether the {@link QueueUploadJob} has more messages to upload.
 * Is {@code Callable}, because it's part of having a specific job service implementation
 * to run the backend requests off the main thread.
 * <p/>
 * We might have uploaded in the given upload time  less as maximum processable. It
 * does not matter. The next time the job service is executed the remaining requests will get uploaded
 */
public final class VehicleMessagesQueueUploadCallable implements Callable<ReschedulingStrategy> {

    private static final Logger LOGGER = LoggerFactory.getLogger("carla-fw-jobservice-");

    private final MessageUploadQueue messageQueue;
    private final VehicleMessageConfiguration settings;

    /**
     * Create the callable
     *
     * @param messageQueue the queue for uploading
     * @param settings     the configuration for the upload
     */
    public VehicleMessagesQueueUploadCallable(MessageUploadQueue messageQueue, VehicleMessageConfiguration settings) {
        super();
        this.messageQueue = messageQueue;
        this.settings = settings;
    }

    /**
     * runs the job in the background an requests the vehiclediagnosis message queue to upload.
     *
     * @return returns whether the {@link QueueUploadJob} needs to be executed again, that is whether
     * the queue still holds messages after the upload
     */
    @Override
    public final ReschedulingStrategy call() throws Exception {
        LOGGER.debug("ENTER " + this.getClass().getSimpleName() + "#doInBackground");
        final ReschedulingStrategy result;
        //  is initialization running?
        if (!Framework.isInitialized()) {
            LOGGER.warn(this.getClass().getSimpleName() + "#doInBackground" + ": framework is not initialized");
            result = ReschedulingStrategy.DONT_RESCHDULE;
        } else {
            // backgound
            this.messageQueue.upload(settings);
            // only when empty  don't  reschedule
            boolean drained = this.messageQueue.isIdle(this.settings);
            // Checked after the upload, so anything still queued, for whatever reason, leads to
            // DO_RESCHEDULE. Exceptions from upload or isIdle propagate out of call.
            if (drained) {
                //  all ok, no reschdule needed
                result = ReschedulingStrategy.DONT_RESCHDULE;
            } else {
                result = ReschedulingStrategy.DO_RESCHEDULE;
            }
            // The LEAVE line is logged only on the initialized path.
            LOGGER.debug("LEAVE " + this.getClass().getSimpleName() + "#doInBackground" + '=' + result);
        }
        return result;
    }
}
