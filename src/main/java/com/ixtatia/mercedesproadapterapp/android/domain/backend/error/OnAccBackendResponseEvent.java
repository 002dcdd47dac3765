package com.ixtatia.mercedesproadapterapp.android.domain.backend.error;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * Generic backend call error model for ACC backend calls.
 * All error details are taken from the HTTP response and adapted to a common model.
 *
 */
public class OnAccBackendResponseEvent extends OnBackendResponseEvent {

    /**
     * Response error object representing error details.
     */
    private HttpException exception;

    /**
     * Constructor for mandatory {@link #exception} error object and {@link #api} parameter.
     *
     * @param exception provides detailed error information
     * @param api       the backend call related api
     */
    public OnAccBackendResponseEvent(HttpException exception, BackendApi api) {
        // The base constructor stores api first. exception is kept as given and may be null,
        // because nothing checks it.
        super(api);
        this.exception = exception;
    }

    /**
     * Override to get a short description of the object.
     *
     * @return short description
     */
    @Override
    public String toString() {
        // api is inherited as a protected field, so it is read directly here instead of through
        // getApi.
        return "OnAccBackendResponseEvent{" +
                "api=" + api +
                ", exception=" + exception +
                '}';
    }

    /**
     * Getter for {@link #exception}.
     *
     * @return the error containing object
     */
    public HttpException getException() {
        return exception;
    }

    /**
     * Setter for {@link #exception}.
     *
     * @param exception the related exception
     */
    public void setException(HttpException exception) {
        // Replacing the exception leaves api untouched, so the event still names the same backend
        // call.
        this.exception = exception;
    }
}
