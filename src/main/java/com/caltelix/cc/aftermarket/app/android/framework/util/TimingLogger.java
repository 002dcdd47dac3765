package com.caltelix.cc.aftermarket.app.android.framework.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs how long the timed operations of one component take.
 */
public final class TimingLogger {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-timing----");

    private final String name;

    public TimingLogger(final String name) {
        this.name = name;
    }

    /**
     * @return the start time in milliseconds, to be passed to {@link #finish}
     */
    public long start(final String operation) {
        logger.debug("START {}#{}", name, operation);
        return System.currentTimeMillis();
    }

    /**
     * Logs the duration of an operation with its result, or with the exception it ended with.
     */
    public void finish(final String operation, final long start, final Object outcome) {
        final long duration = System.currentTimeMillis() - start;
        if (outcome instanceof Throwable) {
            logger.warn("FINISH " + name + "#" + operation + " after " + duration + "ms with " + outcome, (Throwable) outcome);
        } else {
            logger.debug("FINISH {}#{} after {}ms: {}", new Object[]{name, operation, duration, outcome});
        }
    }
}
