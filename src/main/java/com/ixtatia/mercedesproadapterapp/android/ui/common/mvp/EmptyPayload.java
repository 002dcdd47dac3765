/*
 * Payload that marks the absence of data; every instance hashes to zero.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

public final class EmptyPayload {

    @Override
    public int hashCode() {
        return 0;
    }
}
