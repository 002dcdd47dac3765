/*
 * Runs execute() on the calling thread inside start and logs its duration under the label; if
 * execute throws, the timing is never logged.
 */
package com.ixtatia.mercedesproadapterapp.android.app.init.base;

import com.caltelix.cc.aftermarket.app.android.framework.util.StopWatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SyncInitializer implements Initializer {

    protected static final Logger logger = LoggerFactory.getLogger("INIT");

    @Override
    public final void start(String label) {
        StopWatch initCounter = new StopWatch(logger);
        execute();
        initCounter.stop(label);
    }

    public abstract void execute();

}
