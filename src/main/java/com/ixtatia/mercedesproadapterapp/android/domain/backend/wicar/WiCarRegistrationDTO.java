/*
 * Five string fields, each filled by its own setter; the class has no getters, and a field that is
 * never set stays null.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

/**
 * Body of the driver gateway's mobile device registration for push messages.
 */
public class WiCarRegistrationDTO {

    private String appName;

    private String service;

    private String deviceToken;

    /**
     * The field keeps its upper-case prefix as written, and its setter uses the same spelling.
     */
    private String GCNRegistrationId;

    private String deviceId;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setGCNRegistrationId(String GCNRegistrationId) {
        this.GCNRegistrationId = GCNRegistrationId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
