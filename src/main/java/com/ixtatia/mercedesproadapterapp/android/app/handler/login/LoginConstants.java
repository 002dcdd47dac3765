/*
 * Holds the login handler's filters: which backend APIs' responses it inspects and which HTTP
 * status codes end the session. As interface fields, both are implicitly public static final. The
 * interface itself is package-private, so only code in this package can see them.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.login;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;

import java.net.HttpURLConnection;

interface LoginConstants {

  /**
   * The (login related) backends and the correlated status codes that have to be handled by application.
   */
  BackendApi[] allowedBackendApis = new BackendApi[] { BackendApi.FW_UPLOAD,
                                               BackendApi.FW_GET_OBD_ADAPTER_DATA,
                                               BackendApi.FW_DEREGISTER_VEHICLE,
                                               BackendApi.ACC_CONFIG_DOWNLOAD,
                                               BackendApi.APP_CC,
                                               BackendApi.APP_WICAR_SETTINGS,
                                               BackendApi.APP_WICAR_TRIP,
                                               BackendApi.DRM_CREATE_CONVERSATION,
                                               BackendApi.DRM_GET_CONVERSATIONS,
                                               BackendApi.DRM_GET_CONVERSATIONS_FIRST,
                                               BackendApi.DRM_GET_MESSAGES};

  /**
   * Only 401 Unauthorized is listed; isStatusCodeHandled scans this array linearly, so adding a
   * code here makes every path that checks codes log out on it.
   */
  int[] handledStatusCodes = new int[] { HttpURLConnection.HTTP_UNAUTHORIZED };
}
