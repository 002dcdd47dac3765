/*
 * Backend response event whose failure is a BackendCommException; it inherits the api from
 * OnBackendResponseEvent, so subscribers to that base class receive it alongside the RetrofitError
 * variant.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

public class OnFrameworkBackendResponseEvent extends OnBackendResponseEvent {

    private BackendCommException exception;

    public OnFrameworkBackendResponseEvent(BackendCommException exception, BackendApi api) {
        super(api);
        this.exception = exception;
    }

    @Override
    public String toString() {
        // Labels the exception as "be" in the output; a null exception prints as "null".
        return "OnFrameworkBackendResponseEvent{" +
                "api=" + api +
                ", be=" + exception +
                '}';
    }

    public BackendCommException getException() {
        return exception;
    }

    public void setException(BackendCommException exception) {
        this.exception = exception;
    }

}
