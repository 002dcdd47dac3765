/*
 * A synchronous startup step named "logging_init" that plants a LogRegistry tree; LogConfigImpl
 * adds nothing, so the base LogTree behavior applies.
 */
package com.ixtatia.mercedesproadapterapp.android.app.init.logging;

import com.ixtatia.mercedesproadapterapp.android.app.init.base.SyncInitializer;

public final class LoggingInitializer extends SyncInitializer {

    @Override
    public final void execute() {
        app.logging.LogRegistry.plant(new LogConfigImpl());
    }

    @Override
    public final String getName() {
        return "logging_init";
    }

    private static final class LogConfigImpl extends app.logging.LogRegistry.LogTree {

    }

}
