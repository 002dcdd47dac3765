/*
 * Holds a snapshot of OBD adapter data that the constructor sets once. Only obdAdapterId and state
 * are public; the other six fields are private and have no accessors, so outside this class they
 * appear only in toString output.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis;

public final class ObdAdapterDataVO {

    private String actualVehicleVin;
    public String obdAdapterId;
    public String state;
    private String batchId;
    private String obdAdapterName;
    private String commentAskeyId;
    private String commentInternalUser;
    private long lastVehicleChangeTimestamp;

    /**
     * The parameter order differs from the field order: the id and state come first, then the
     * vehicle VIN, so positional arguments must follow this signature, not the field list.
     */
    public ObdAdapterDataVO(String obdAdapterId, String state, String actualVehicleVin,
                            String batchId, String obdAdapterName, String commentAskeyId,
                            String commentInternalUser, long lastVehicleChangeTimestamp) {
        this.obdAdapterId = obdAdapterId;
        this.state = state;
        this.actualVehicleVin = actualVehicleVin;
        this.batchId = batchId;
        this.obdAdapterName = obdAdapterName;
        this.commentAskeyId = commentAskeyId;
        this.commentInternalUser = commentInternalUser;
        this.lastVehicleChangeTimestamp = lastVehicleChangeTimestamp;
    }

    @Override
    public String toString() {
        return "ObdAdapterDataVO{" +
                "actualVehicleVin='" + actualVehicleVin + '\'' +
                ", obdAdapterId='" + obdAdapterId + '\'' +
                ", state='" + state + '\'' +
                ", batchId='" + batchId + '\'' +
                ", obdAdapterName='" + obdAdapterName + '\'' +
                ", commentAskeyId='" + commentAskeyId + '\'' +
                ", commentInternalUser='" + commentInternalUser + '\'' +
                ", lastVehicleChangeTimestamp=" + lastVehicleChangeTimestamp +
                '}';
    }
}
