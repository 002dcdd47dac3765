/*
 * Abstract base for backend response events, holding the BackendApi a response belongs to;
 * subclasses add their own error type and print the protected api field in their toString.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;

public abstract class OnBackendResponseEvent extends AppEvent {

    protected BackendApi api;

    public OnBackendResponseEvent(BackendApi api) {
        this.api = api;
    }

    public BackendApi getApi() {
        return api;
    }

    public void setApi(BackendApi api) {
        this.api = api;
    }

    @Override
    public String toString() {
        return "OnBackendResponseEvent{" +
                "api=" + api +
                '}';
    }
}
