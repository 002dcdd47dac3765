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
     * @return source of error
     */
    String getSource();

    /**
     * @return error code
     */
    String getCode();

    /**
     * @return error description
     */
    String getDescription();

    /**
     * @return error date/time
     */
    Date getDate();
}
