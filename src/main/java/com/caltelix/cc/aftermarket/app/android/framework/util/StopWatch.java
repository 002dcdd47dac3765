package com.caltelix.cc.aftermarket.app.android.framework.util;

import org.slf4j.Logger;

/**
 * Measures the time from its creation and logs it when stopped.
 */
public final class StopWatch {

    private final Logger logger;
    private final long startMillis;

    public StopWatch(final Logger logger) {
        this.logger = logger;
        this.startMillis = System.currentTimeMillis();
    }

    /**
     * Logs the time elapsed since creation under the given label.
     *
     * @return the elapsed milliseconds
     */
    public long stop(final String label) {
        final long elapsed = System.currentTimeMillis() - startMillis;
        logger.info("{} took {}ms", label, elapsed);
        return elapsed;
    }
}
