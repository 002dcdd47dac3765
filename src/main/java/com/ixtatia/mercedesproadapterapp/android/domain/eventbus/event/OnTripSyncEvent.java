/*
 * Event describing one stage of a trip sync through a final State, with optional extras: a
 * RetrofitError for failures, an OnTripDataChangeEvent with the collected trip changes, and a
 * data-processing count. Which constructor is used decides which extra is set; the rest stay null
 * or zero.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import retrofit.RetrofitError;

public class OnTripSyncEvent extends AppEvent {

    public enum State {
        SYNC_STARTED,
        SYNC_DATA_PROCESSING,
        SYNC_FINISHED,
        SYNC_ERROR,
        SYNC_ABORT
    }

    /**
     * Delegates to the single-state constructor and then stores the error, so the change event
     * stays null.
     */
    public OnTripSyncEvent(State state, RetrofitError e) {
        this(state);
        setError(e);
    }


    final State state;
    private OnTripDataChangeEvent changeEvent;

    /**
     * Defaults to zero; no constructor sets it, only setDataProcessingCount.
     */
    private int dataProcessingCount;

    public OnTripSyncEvent(State state) {
        this.state = state;
        if (state == State.SYNC_FINISHED) new Exception("No change event passed");
    }

    /**
     * The only constructor that sets changeEvent; events built by the other two return null from
     * getDataChangeEvent.
     */
    public OnTripSyncEvent(State state, OnTripDataChangeEvent changeEvent) {
        if (state != State.SYNC_FINISHED) new Exception("Pass change event only in sync_finished event");
        this.state = state;
        this.changeEvent = changeEvent;
    }

    public int getDataProcessingCount() {
        return dataProcessingCount;
    }

    public void setDataProcessingCount(int dataProcessingCount) {
        this.dataProcessingCount = dataProcessingCount;
    }

    public final State getState() {
        return state;
    }

    public final OnTripDataChangeEvent getDataChangeEvent() {
        return changeEvent;
    }


    //===========================================================
    // Error
    //===========================================================
    private RetrofitError error;

    public void setError(RetrofitError error) {
        this.error = error;
    }

    /**
     * Returns the error given to the error constructor or to setError, and null otherwise.
     */
    public RetrofitError getServerError() {
        return error;
    }


}
