/*
 * Adapts the DiagnosisErrorListener callbacks to BackendResponseProblemModel: only onStatusCode
 * has an effect, passing the code on so the model can notify its observers when the value changes.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

/**
 * Forwards backend status codes to the problem model; all other notifications are ignored.
 */
public final class ResponseProblemListener implements DiagnosisErrorListener {

    private final BackendResponseProblemModel model;

    public ResponseProblemListener(BackendResponseProblemModel model) {

        // A null model is accepted here and only fails with NullPointerException on the first
        // onStatusCode call.
        this.model = model;
    }

    @Override
    public final void onNotice(String notice_key, String param) {
        // ignored
    }

    @Override
    public final void onStatusCode(int statusCode) {

        // Equal consecutive codes still reach the model but cause no observer notification there.
        this.model.setLastStatusCode(statusCode);
    }

    @Override
    public final void onDataReady(String response) {
        // ignored
    }

    @Override
    public final void onBackendError(BackendCommException exception, String error) {
        // ignored
    }

    @Override
    public final void onBackendErrorDetails(BackendCommException exception, String error, String details) {
        // ignored
    }
}
