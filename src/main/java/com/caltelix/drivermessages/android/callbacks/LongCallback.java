package com.caltelix.drivermessages.android.callbacks;

/**
 * Callback called if a API operation returned a long value.
 */
public interface LongCallback extends ErrorCallback {

    /**
     * Success callback for getting a long value.
     *
     * @param number the returned value
     */
    void onSuccess(Long number);
}
