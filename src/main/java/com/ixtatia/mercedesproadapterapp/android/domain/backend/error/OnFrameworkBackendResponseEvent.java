package com.ixtatia.mercedesproadapterapp.android.domain.backend.error;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

/**
 * Generic backend call error model for Framework backend calls.
 * All error details are taken from {@link BackendCommException} and adapted to a common model.
 *
 */
public class OnFrameworkBackendResponseEvent extends OnBackendResponseEvent {

    /**
     * Response error object representing error details.
     */
    private BackendCommException be;

    /**
     * Constructor for mandatory {@link #be} error object and {@link #api} parameter.
     *
     * @param be exception provides detailed error information
     * @param api the backend call related api
     */
    public OnFrameworkBackendResponseEvent(BackendCommException be, BackendApi api){
        // The base constructor stores api first. be is kept as given and may be null, because
        // nothing checks it.
        super(api);
        this.be = be;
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
        return "OnFrameworkBackendResponseEvent{" +
                "api=" + api +
                ", be=" + be +
                '}';
    }

    /**
     * Getter for {@link #be}.
     * Every error detail should be contained in {@link BackendCommException}.
     *
     * @return the error containing object
     */
    public BackendCommException getException() {
        // Named getException to match the other event types, although the field is called be.
        return be;
    }

    /**
     * Setter for {@link #be}.
     *
     * @param be the related exception
     */
    public void setException(BackendCommException be) {
        // Replacing the exception leaves api untouched, so the event still names the same backend
        // call.
        this.be = be;
    }
}
