/*
 * Executes commands on the Android main thread. A command runs inline when the caller is already
 * on that thread or no main looper is available. Otherwise it is posted to a Handler on the main
 * looper, which is created on first need.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor2 implements Executor {
    
    private Handler handler;

    public static final Executor mainThread = new MainThreadExecutor2();

    
    @Override
    public void execute( final Runnable command ) {
        // Guards the lazy creation of the handler, so concurrent callers share a single Handler.
        synchronized (this) {
            final Looper mainLooper = mainLooper();
            // When run inline, the command finishes before execute returns. Posted commands run
            // later, in the order they were posted.
            if (mainLooper == null || Thread.currentThread() == mainLooper.getThread()) {
                command.run();
            } else {
                if (handler == null) handler = new Handler(mainLooper);
                handler.post(command);
            }
        }
    }
    
    @Override
    public String toString() {
        return "MainThreadExecuter";
    }

    
    /**
     * Turns a RuntimeException from the looper lookup into null, so execute falls back to running
     * commands inline.
     */
    private static Looper mainLooper() {
        try {
            return Looper.getMainLooper();
        } catch (final RuntimeException ex) {
            return null;
        }
    }
}
