/*
 * Immutable record of one stored event: all six fields are final and set only by the constructor.
 * Getters exist for timestamp, version, externalID and url, while id and type appear only in
 * toString.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events;

import java.util.Date;

/**
 * One stored tracking event: its type, when it happened, and for downloads and installs the
 * configuration's version, externalID and file path.
 */
public class TrackingEvent {

    private final int id;
    private final EventType type;
    /**
     * The Date is stored and returned without copying, so the constructor's caller and callers of
     * getTimestamp share one mutable object.
     */
    private final Date timestamp;
    private final String version;
    private final String externalID;
    private final String url;

    public TrackingEvent(final int id, final EventType type, final Date timestamp, final String version,
                         final String externalID, final String url) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.version = version;
        this.externalID = externalID;
        this.url = url;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public String getExternalID() {
        return externalID;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Prints every field, including null ones, as the text null.
        return "TrackingEvent{id=" + id + ", type=" + type + ", timestamp=" + timestamp + ", version=" + version
                + ", externalID=" + externalID + ", url=" + url + "}";
    }
}
