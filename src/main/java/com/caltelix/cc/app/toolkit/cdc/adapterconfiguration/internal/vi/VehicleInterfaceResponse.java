package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.vi;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ObjectBuilder;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ReportRequest;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.StatusCode;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model.AdapterConfigurationDeviceDescriptor;

/**
 * Outcome of installing a configuration: the vehicle interface's error code (0 for success) and
 * the data it returned.
 */
public class VehicleInterfaceResponse {

    private String data;
    private int errorCode;

    public void setData(final String data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isErrorResponse() {
        return errorCode != 0;
    }

    /**
     * @return the report to ACS of this install, with the returned data as its log
     */
    public ReportRequest toReportRequest(final AdapterConfigurationDeviceDescriptor deviceDescriptor) {
        final ReportRequest report = ObjectBuilder.build(ReportRequest.class, deviceDescriptor);
        report.setStatus(isErrorResponse() ? StatusCode.err : StatusCode.ok);
        report.setErrorCode(new int[]{errorCode});
        report.setAccLog(data);
        return report;
    }
}
