package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import java.util.Date;

/**
 * An error detail.
 */
public interface IErrorDetail {

    /**
     * Two states of an error detail; only these constants exist, so a switch over them covers
     * every case.
     */
    public enum Status {
        SPORADIC, STATIC
    }

    /**
     * @return diagnostic trouble code
     */
    String getTroubleCode();

    /**
     * @return id of the device the error was requested from
     */
    String getRequestedDeviceId();

    /**
     * @return id of the device that responded with the error
     */
    String getRespondedDeviceId();

    /**
     * @return error date/time
     */
    Date getTimestamp();
}
