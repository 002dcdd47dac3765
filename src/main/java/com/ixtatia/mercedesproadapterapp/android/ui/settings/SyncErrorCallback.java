package com.ixtatia.mercedesproadapterapp.android.ui.settings;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.ResultCallback;

/**
 * Shared stateless callback. Sync errors are dropped with no feedback to the user.
 */
final class SyncErrorCallback implements ResultCallback {

    private static final SyncErrorCallback instance = new SyncErrorCallback();

    private SyncErrorCallback() {
        // private constructor to prevent outside instantiation
    }

    public static ResultCallback getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object value) {
        // NoOp
    }
}
