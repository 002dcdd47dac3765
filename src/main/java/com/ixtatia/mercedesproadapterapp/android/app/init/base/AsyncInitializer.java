/*
 * Runs an initializer's execute() on the RxJava computation scheduler so that start returns at
 * once, and logs how long execute took under the given label through a stopwatch on the "INIT"
 * logger.
 */
package com.ixtatia.mercedesproadapterapp.android.app.init.base;

import com.caltelix.cc.aftermarket.app.android.framework.util.StopWatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public abstract class AsyncInitializer implements Initializer {

    private static final Logger logger = LoggerFactory.getLogger("INIT");
    private String label;

    @Override
    public final void start(String label) {
        // The label is kept in a field because the deferred callback reads it after start has
        // returned.
        this.label = label;
        // runs execute() through an rx chain on a scheduler and logs its duration
        Observable.just((Object) null)
                .doOnCompleted(() -> {
                    StopWatch initCounter = new StopWatch(logger);
                    execute();
                    initCounter.stop(AsyncInitializer.this.label);
                })
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .subscribe();
    }

    public abstract void execute();

}
