package com.ixtatia.mercedesproadapterapp.android.domain.backend.error;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;

import retrofit.RetrofitError;

/**
 * Generic backend call error model for APP backend calls.
 * All error details are taken from the HTTP response and adapted to a common model.
 *
 */
public class OnAppBackendResponseEvent extends OnBackendResponseEvent {

    /**
     * Response error object representing error details (HTTP status code, body,...).
     */
    private RetrofitError error;

    /**
     * Constructor for mandatory {@link #error} error object and {@link #api} parameter.
     *
     * @param error provides detailed error information
     * @param api   the backend call related api
     */
        public OnAppBackendResponseEvent(RetrofitError error, BackendApi api) {
        // The base constructor stores api first. The RetrofitError is kept as given and may be
        // null, because nothing checks it.
        super(api);
        this.error = error;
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
        return "OnAppBackendResponseEvent{" +
                "api=" + api +
                ", error=" + error +
                '}';
    }

    /**
     * Getter for {@link #error}.
     *
     * @return the error containing object
     */
    public RetrofitError getError() {
        return error;
    }

    /**
     * Setter for {@link #error}.
     *
     * @param error the related error
     */
    public void setError(RetrofitError error) {
        // Swapping the error leaves api unchanged, so the event still names the same backend call.
        this.error = error;
    }
}
