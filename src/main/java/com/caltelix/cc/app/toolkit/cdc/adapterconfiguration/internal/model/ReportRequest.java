package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model.AdapterConfigurationDeviceDescriptor;

import java.util.Arrays;

/**
 * Tells ACS how downloading or installing a configuration on a device ended.
 */
public class ReportRequest extends AdapterConfigurationDeviceDescriptor {

    private StatusCode status;
    private int[] errorCode;
    private String statusDetails;
    private String accLog;

    public StatusCode getStatus() {
        return status;
    }

    public void setStatus(final StatusCode status) {
        this.status = status;
    }

    public void setErrorCode(final int[] errorCode) {
        this.errorCode = errorCode;
    }

    public void setStatusDetails(final String statusDetails) {
        this.statusDetails = statusDetails;
    }

    public void setAccLog(final String accLog) {
        this.accLog = accLog;
    }

    @Override
    public String toString() {
        return super.toString() + "{status=" + status + ", errorCode=" + Arrays.toString(errorCode)
                + ", statusDetails=" + statusDetails + ", accLog=" + accLog + "}";
    }
}
