/*
 * Shared Action0 that does nothing, used as the positive button action of the trip type error
 * dialog.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.settings.fragment;

import rx.functions.Action0;

final class NoOpAction implements Action0 {

    /**
     * One eagerly created instance, handed out by getInstance.
     */
    private static final NoOpAction instance = new NoOpAction();

    private NoOpAction() {
        // private constructor to prevent outside instantiation
    }

    static Action0 getInstance() {
        return instance;
    }

    @Override
    public final void call() {
        // no-op
    }
}
