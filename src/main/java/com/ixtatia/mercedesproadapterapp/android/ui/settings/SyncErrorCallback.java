/*
 * Shared stateless callback that ignores whatever the settings sync reports on failure;
 * SettingsPresenter passes it as the error handler.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.settings;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;

final class SyncErrorCallback implements Callback2 {

    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final SyncErrorCallback instance = new SyncErrorCallback();

    private SyncErrorCallback() {
        // private constructor to prevent outside instantiation
    }

    public static Callback2 getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object value) {
        // NoOp
    }
}
