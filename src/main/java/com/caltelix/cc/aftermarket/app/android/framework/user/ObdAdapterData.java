/*
 * Read-only backend record of one OBD adapter. No constructor or setter assigns its fields, so
 * values arrive only by reflection, and any field never filled stays null, or 0 for the timestamp.
 */
package com.caltelix.cc.aftermarket.app.android.framework.user;

/**
 * The backend's data of an OBD adapter (GET /tenants/{tenantId}/obdAdapters/{obdAdapterId}).
 */
public final class ObdAdapterData {

    private String obdAdapterId;
    private String obdAdapterState;
    private String actualVehicleVin;
    private String batchId;
    private String obdAdapterName;
    private String commentAskeyId;
    private String commentInternalUser;
    private long lastVehicleChangeTimestamp;

    public String getObdAdapterId() {
        return obdAdapterId;
    }

    public String getObdAdapterState() {
        return obdAdapterState;
    }

    public String getActualVehicleVin() {
        return actualVehicleVin;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getObdAdapterName() {
        return obdAdapterName;
    }

    public String getCommentAskeyId() {
        return commentAskeyId;
    }

    public String getCommentInternalUser() {
        return commentInternalUser;
    }

    public long getLastVehicleChangeTimestamp() {
        return lastVehicleChangeTimestamp;
    }

    @Override
    public String toString() {
        // Prints only id, state, VIN and batch; the name, both comments and the timestamp are left
        // out, so two records can print alike yet differ.
        return "ObdAdapterData[obdAdapterId=" + obdAdapterId + ", obdAdapterState=" + obdAdapterState
                + ", actualVehicleVin=" + actualVehicleVin + ", batchId=" + batchId + "]";
    }
}
