/*
 * Carries the four string fields of one push message (conversation, driver, fleet and notification
 * text) as an observable value object, and the constructor fills all four.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.gcm;

import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObservableBase;

/**
 * Value Object. Holds push message data.
 *
 */
public class PushMessageVO extends ObservableBase {

    private String convid;
    private String driverid;
    private String fleetid;
    private String notificationmessage;


    /**
     * Arguments are stored as given, nulls included, and the setters likewise only assign their
     * field, calling nothing on the observable base.
     */
    public PushMessageVO(String convid, String driverid, String fleetid, String notificationmessage) {
        this.convid = convid;
        this.driverid = driverid;
        this.fleetid = fleetid;
        this.notificationmessage = notificationmessage;
    }

    public String getNotificationmessage() {
        return notificationmessage;
    }

    public void setNotificationmessage(String notificationmessage) {
        this.notificationmessage = notificationmessage;
    }

    public String getFleetid() {
        return fleetid;
    }

    public void setFleetid(String fleetid) {
        this.fleetid = fleetid;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public String getDriverid() {
        return driverid;
    }

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }
}
