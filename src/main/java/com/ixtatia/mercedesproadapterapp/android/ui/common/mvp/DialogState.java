/*
 * Carries a dialog result, either a code with a payload, or code 1000 with an error reason and no
 * data. Each instance records its creation time. hashCode mixes that time in with reason, code and
 * data, so two instances built from equal values in different milliseconds normally hash
 * differently.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;

/**
 * Data container holding data for a dialog result with optional payload and error code
 *
 * @see BaseMvpModel
 */
public final class DialogState {
    /**
     * Code -1 with an EmptyPayload marks the state where no dialog result is present.
     */
    public static DialogState EMPTY = new DialogState(-1, new EmptyPayload());
    long timestamp = System.currentTimeMillis();
    public int code = 0;
    public Object data;
    @Nullable
    public CommonManagerError.Reason reason;

    public DialogState(int code, @NonNull Object data) {
        this.code = code;
        this.data = data;
    }

    public DialogState(@Nullable CommonManagerError.Reason reason) {
        this.code = 1000;
        this.data = null;
        this.reason = reason;
    }

    @Override
    public int hashCode() {
        int result = reason != null ? reason.hashCode() : 0;
        // XORs the high and low halves of the 64-bit millisecond timestamp to fold it into 32
        // bits.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + code;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }
}
