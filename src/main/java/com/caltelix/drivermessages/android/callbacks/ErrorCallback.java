package com.caltelix.drivermessages.android.callbacks;

import com.caltelix.drivermessages.android.errors.DRMError;

/**
 * Callback will be called in case of an unexpected error.
 */
public interface ErrorCallback {

    /**
     * Handles all unexpected errors, which could appear during understanding the result of a request.
     *
     * @param error the error that occurred
     */
     void onError(DRMError error);
}
