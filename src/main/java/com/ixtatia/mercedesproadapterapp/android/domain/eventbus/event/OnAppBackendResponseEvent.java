/*
 * Backend response event whose failure is a RetrofitError; the api is inherited from
 * OnBackendResponseEvent, and both values stay replaceable through setters.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;

import retrofit.RetrofitError;

public class OnAppBackendResponseEvent extends OnBackendResponseEvent {

    private RetrofitError error;

    public OnAppBackendResponseEvent(RetrofitError error, BackendApi api) {
        super(api);
        this.error = error;
    }


    @Override
    public String toString() {
        // Extends the parent's string with the error; string concatenation prints a null api or
        // error as "null".
        return "OnAppBackendResponseEvent{" +
                "api=" + api +
                ", error=" + error +
                '}';
    }

    public RetrofitError getError() {
        return error;
    }

    public void setError(RetrofitError error) {
        this.error = error;
    }
}
