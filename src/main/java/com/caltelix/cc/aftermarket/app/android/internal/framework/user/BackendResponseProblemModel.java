/*
 * Keeps the most recent backend status code and notifies observers through ObservableBase only
 * when that code actually changes; 0 is both the initial and the reset value.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import java.util.concurrent.Executor;

import com.caltelix.cc.aftermarket.app.android.framework.b.ConnectionLimits;
import com.caltelix.cc.aftermarket.app.android.internal.framework.e.ObservableBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Observable holder of the last status code returned by the backend.
 */
public final class BackendResponseProblemModel extends ObservableBase
        implements ConnectionLimits {

    private static final Logger log = LoggerFactory.getLogger("carla-fw-backend----");

    private int lastStatusCode;

    public BackendResponseProblemModel(Executor modelThread) {

        super("BackendResponseProblemModel", modelThread);
    }

    public final void setLastStatusCode(int newStatusCode) {

        synchronized (this) {
            // Repeated codes are dropped: setting 404 twice in a row notifies once, and setting 0
            // while the value is already 0 does not notify.
            if (newStatusCode != this.lastStatusCode) {
                this.lastStatusCode = newStatusCode;
                setChanged();
                notifyObservers();
                log.debug("BackendResponseProblemModel#setLastStatusCode: " + newStatusCode);
            }
        }

    }

    @Override
    public final int getMaxConnections() {

        // Returns the stored status code, not a connection count; it is 0 until a code is set or
        // after reset.
        return this.lastStatusCode;
    }

    @Override
    public final void reset() {

        synchronized (this) {
            // Guarding on non-zero keeps a reset of an already cleared model silent.
            if (this.lastStatusCode != 0) {
                this.lastStatusCode = 0;
                setChanged();
                notifyObservers();
            }
        }

    }
}
