package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import android.support.annotation.Nullable;

/**
 * Data container holding data for a view action which is not related to bind data to a View. Usage is similar to an ViewModel.
 *
 * @see BaseMvpModel
 */
public final class MvpAction {
    public final int requestCode;
    public final int resultCode;
    public final Object data;

    /**
     * Whoever creates the action sets the meaning of requestCode and resultCode. data may be null.
     */
    public MvpAction(int requestCode, int resultCode, @Nullable Object data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
