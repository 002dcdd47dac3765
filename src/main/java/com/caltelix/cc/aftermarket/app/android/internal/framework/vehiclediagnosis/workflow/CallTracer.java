/*
 * Tracks calls that are in progress across threads. enter creates a CallRecord, logs it along with
 * every call still pending, then queues it. leave removes the record and logs the exit. Each enter
 * must be paired with a leave, or the record is reported as pending on every later enter.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CallTracer {
    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-diaglogic--");

    private final Queue<CallRecord> pendingCalls = new ConcurrentLinkedQueue<CallRecord>();

    public final CallRecord enter(final String prefix, final String method) {
        final CallRecord call = new CallRecord(method);
        LOG.debug(prefix + "#onEnter " + call);
        logPending(prefix);
        pendingCalls.add(call);
        return call;
    }

    private void logPending(final String prefix) {
        // Copying to an array gives a stable snapshot while other threads change the queue. The
        // call being entered is not in it yet.
        final CallRecord[] pending = pendingCalls.toArray(new CallRecord[pendingCalls.size()]);
        final int size = pending.length;
        if (size > 0) {
            for (final CallRecord call : pending) {
                LOG.debug(prefix + "#onPending " + call);
            }
        }
    }

    public final void leave(final String prefix, final CallRecord call) {
        pendingCalls.remove(call);
        LOG.debug(prefix + "#onLeave " + call);
    }
}
