package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;

import rx.functions.Action0;

/*
 * This action object implements a scoped action that is tied to a single invocation of the
 * `setTripName` operation.
 */
final class SetTripNameAction implements Action0 {
    private final TripManagerImpl manager;
    private final TripVO trip;
    private final String name;
    private final TripManager.CancelableTripProcess process;
    private final Callback2<TripVO> callback;

    SetTripNameAction(
            final TripManagerImpl manager,
            final TripVO tripVO,
            final String name,
            final TripManager.CancelableTripProcess process,
            final Callback2<TripVO> callback) {
        this.manager = manager;
        this.trip = tripVO;
        this.name = name;
        this.process = process;
        this.callback = callback;
    }

    /**
     * This runs only after the backend accepted the change. The name is stored in the targetName
     * field of the caller's TripVO, which is changed in place.
     */
    @Override
    public void call() {
        // Copy the trip name into the local entity and update it in the data store
        this.trip.targetName = this.name;
        // The trip is saved before the change event is posted, as notifyTripChanged requires.
        this.manager.tripRepository.save(this.trip);

        // Notify the application about the updated trip
        this.manager.notifyTripChanged(this.trip);

        // Invoke the callback
        if (!this.process.cancelled) {
            this.callback.accept(this.trip);
        }
    }
}
