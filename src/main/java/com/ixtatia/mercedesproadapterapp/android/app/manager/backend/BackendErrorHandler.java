package com.ixtatia.mercedesproadapterapp.android.app.manager.backend;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAppBackendResponseEvent;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Intercepts any returned errors while talking to the application server. Posts the error on the event bus
 * and passes it on unchanged.
 */
final class BackendErrorHandler implements ErrorHandler {

    private final AppEventBus eventBus;
    private final BackendApi backendApi;

    BackendErrorHandler(AppEventBus eventbus, BackendApi backendApi) {

        this.eventBus = eventbus;
        this.backendApi = backendApi;
    }

    @Override
    public final Throwable handleError(RetrofitError cause) {

        eventBus.post(new OnAppBackendResponseEvent(cause, backendApi));
        return cause;
    }
}
