package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events;

/**
 * Steps and outcomes of downloading and installing a configuration, stored by name as tracking
 * events.
 */
public enum EventType {
    DOWNLOAD_STARTED,
    DOWNLOAD_FINISHED,
    DOWNLOAD_FAILED,
    NO_UPDATE,
    BLACKLIST,
    NO_MAPPING,
    URL_TIMEOUT,
    SERVER_BUSY,
    INSTALL_SUCCESSFUL,
    INSTALL_NOT_SUCCESSFUL
}
