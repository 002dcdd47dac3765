package com.caltelix.cc.aftermarket.app.android.internal.framework.util.trigger;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceConfigurationHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A process that a framework service runs on each trigger, with the service configuration of the
 * moment, and that tells the service when to trigger it next.
 */
public abstract class TriggeredProcess {

    public static final Logger logger = LoggerFactory.getLogger("carla-fw-workflow---");

    /**
     * Set to stop runs until it is cleared again.
     */
    public volatile boolean canceled;

    /**
     * The service configuration of the current run, null if the service has none.
     */
    protected ConfigSource configuration;

    private final ServiceConfigurationHolder configurationHolder;

    protected TriggeredProcess(final ServiceConfigurationHolder configurationHolder) {
        this.configurationHolder = configurationHolder;
    }

    /**
     * Runs the process unless it is canceled.
     *
     * @param triggerId what triggered the run, if known
     */
    public final void process(final Optional<String> triggerId) {
        synchronized (this) {
            if (canceled) {
                logger.info("TriggeredProcess#process: canceled, trigger " + triggerId + " ignored");
                return;
            }
            configuration = configurationHolder.configuration;
            onTrigger(triggerId);
        }
    }

    /**
     * @return the time in milliseconds until the next run, absent if none should follow
     */
    public final Optional<Long> getTriggerInterval() {
        final ConfigSource current = configurationHolder.configuration;
        if (current == null) {
            return Optional.empty();
        }
        return getTriggerInterval(current);
    }

    protected abstract void onTrigger(Optional<String> triggerId);

    protected abstract Optional<Long> getTriggerInterval(ConfigSource serviceConfiguration);
}
