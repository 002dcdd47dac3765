/*
 * Event reporting the end of a sync with a final OK or ERROR result set once in the constructor.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

public class OnSyncFinishedEvent extends AppEvent {

    public enum RESULT {OK, ERROR}

    private final RESULT result;

    public OnSyncFinishedEvent(RESULT result) {
        this.result = result;
    }

    public RESULT getResult() {
        return result;
    }

}
