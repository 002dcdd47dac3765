/*
 * Callbacks for diagnosis backend errors, error details, data readiness, HTTP status codes and
 * key-value notices.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.facade;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

public interface DiagnosisErrorListener {
    void onBackendError(BackendCommException e, String code);

    void onBackendErrorDetails(BackendCommException e, String code, String param);

    void onDataReady(String adapterId);

    void onStatusCode(int statusCode);

    void onNotice(String key, String value);
}
