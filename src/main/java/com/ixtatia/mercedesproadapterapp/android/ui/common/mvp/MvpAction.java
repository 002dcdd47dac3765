package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import android.support.annotation.Nullable;

/**
 * Data container holding data for a view action which is not related to bind data to a View. Usage is similar to an ViewModel.
 *
 * @see BaseMvpModel
 */
public final class MvpAction {
    public final int action;
    public final int arg;
    public final Object payload;

    /**
     * Whoever creates the action sets the meaning of action and arg. payload may be null.
     */
    public MvpAction(int action, int arg, @Nullable Object payload) {
        this.action = action;
        this.arg = arg;
        this.payload = payload;
    }
}
