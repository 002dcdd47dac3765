package com.caltelix.cc.app.toolkit.cam.app_component_management;

/**
 * Log tag of the component management.
 */
final class LogTags {
    static final String TAG = "AppComponentManagement";

    private LogTags() {
    }
}
