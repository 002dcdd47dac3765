package com.ixtatia.mercedesproadapterapp.android.domain.backend.error;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;

/**
 * Generic backend call error model.
 * A {@link #api} information is stored based on {@link BackendApi} that distinct backend calls
 * or Framework/ACC backend calls.
 */
public abstract class OnBackendResponseEvent {

    /**
     * Information related to backend call.
     */
    protected BackendApi api;

    /**
     * Constructor for mandatory {@link #api} parameter.
     *
     * @param api the backend call related api
     */
    public OnBackendResponseEvent(BackendApi api) {
        // api is not checked. A null value passes through and prints as null in every subclass
        // toString.
        this.api = api;
    }

    /**
     * Getter for the backend call related {@link #api} which is one of {@link BackendApi}
     *
     * @return api related to backend call
     */
    public BackendApi getApi() {
        return api;
    }

    /**
     * Setter for {@link #api}.
     *
     * @param api the backend call related api
     */
    public void setApi(BackendApi api) {
        // api is protected and mutable. Subclasses and setApi can point an event at another
        // BackendApi after construction, and consumers then see the new value.
        this.api = api;
    }

    @Override
    public String toString() {
        return "OnBackendResponseEvent{" +
                "api=" + api +
                '}';
    }
}
