/*
 * Backend response event carrying a DRMError; its constructor takes the api first and the error
 * second, the reverse order of the sibling backend response events.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.caltelix.drivermessages.android.errors.DRMError;

public class OnMessagingBackendResponseEvent extends OnBackendResponseEvent {

    private DRMError error;

    public OnMessagingBackendResponseEvent(BackendApi api, DRMError error) {
        super(api);
        this.error = error;
    }

    public DRMError getError() {
        return error;
    }

    @Override
    public String toString() {
        // Prints only the error; the api is still reachable through the inherited getApi.
        return "OnMessagingBackendResponseEvent{" +
                "error=" + error +
                '}';
    }
}
