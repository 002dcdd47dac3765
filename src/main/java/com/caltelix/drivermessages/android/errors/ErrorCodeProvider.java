package com.caltelix.drivermessages.android.errors;

/**
 * Lets DRMError accept codes beyond ErrorCode. An implementation's toString supplies the name part
 * of the error message.
 */
public interface ErrorCodeProvider {

    /**
     * @return the error code encoded as integer
     */
    int getCode();
}
