package com.ixtatia.mercedesproadapterapp.android.ui.main;

/**
 * does not perform any action.
 */
final class NoOpAction implements rx.functions.Action0 {
    /**
     * The callback holds no state, so one shared instance serves every caller.
     */
    private static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
        // nothing to do
    }

    public static rx.functions.Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call() {
        // nothing to do
    }
}
