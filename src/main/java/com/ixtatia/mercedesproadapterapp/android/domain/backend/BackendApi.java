package com.ixtatia.mercedesproadapterapp.android.domain.backend;

/**
 * This enum describes the different possible APIs of backend calls.
 * The enum shall be used to determine the backend call responses to react accordingly.
 */
public enum BackendApi {
    /**
     * The prefixes group the values by backend. Response events carry one of these, so listeners
     * can tell which call a response belongs to.
     */
    ALL,
    // Framework APIs
    FW_FETCH_VEHICLES,
    FW_DEREGISTER_VEHICLE,
    FW_GET_OBD_ADAPTER_DATA,
    FW_UPLOAD,
    FW_SMK_DOWNLOAD,
    ACC_CONFIG_DOWNLOAD,
    ACC_CONFIG_CONFIGURE,
    DRM_CREATE_CONVERSATION,
    DRM_GET_CONVERSATIONS_FIRST,
    DRM_GET_CONVERSATIONS,
    DRM_GET_MESSAGES,
    APP_CC,
    APP_WICAR_TRIP,
    APP_WICAR_DRIVER,
    APP_WICAR_SETTINGS
}
