package com.caltelix.cc.aftermarket.app.android.framework.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs entry, duration and outcome of the calls of a facade.
 */
public final class Tracer {

    public static final Logger logger = LoggerFactory.getLogger("carla-fw-trace-----");

    /**
     * Name of the traced facade, the prefix of every line.
     */
    public final String name;

    public Tracer(final String name) {
        this.name = name;
    }

    /**
     * Logs the entry of a call.
     *
     * @return the start time in milliseconds, to be passed to {@link #leave}
     */
    public long enter(final String method, final Object argument) {
        logger.debug("ENTER {}#{} {}", name, method, argument);
        return System.currentTimeMillis();
    }

    /**
     * Logs the end of a call with its result, or with the exception it ended with.
     */
    public void leave(final String method, final long start, final Object outcome) {
        final long duration = System.currentTimeMillis() - start;
        if (outcome instanceof Throwable) {
            logger.warn("LEAVE " + name + "#" + method + " after " + duration + "ms with " + outcome, (Throwable) outcome);
        } else {
            logger.debug("LEAVE {}#{} after {}ms: {}", new Object[]{name, method, duration, outcome});
        }
    }
}
