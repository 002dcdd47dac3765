/*
 * Event carrying an HttpException together with the BackendApi it relates to; it extends AppEvent
 * directly rather than OnBackendResponseEvent, so subscribers to that base class do not receive
 * it.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

public class OnAccBackendResponseEvent extends AppEvent {

    private final HttpException exception;
    private final BackendApi api;

    /**
     * Both fields are final and assigned only here, storing the given references as they are, null
     * included.
     */
    public OnAccBackendResponseEvent(HttpException exception, BackendApi backendApi) {
        this.exception = exception;
        this.api = backendApi;
    }

    public BackendApi getApi() {return api;}

    public HttpException getException() {
        return exception;
    }
}
