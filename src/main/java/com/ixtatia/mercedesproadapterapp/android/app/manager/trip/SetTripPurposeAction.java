package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;

import rx.functions.Action0;

/*
 * This action object implements a scoped action that is tied to a single invocation of the
 * `setTripPurpose` operation.
 */
final class SetTripPurposeAction implements Action0 {
    private final TripManagerImpl manager;
    private final TripVO trip;
    private final TripType tripType;
    private final TripManager.CancelableTripProcess process;
    private final Callback2<TripVO> callback;

    SetTripPurposeAction(final TripManagerImpl manager,
                         final TripVO tripVO,
                         final TripType tripType,
                         final TripManager.CancelableTripProcess process,
                         final Callback2<TripVO> callback) {
        this.manager = manager;
        this.trip = tripVO;
        this.tripType = tripType;
        this.process = process;
        this.callback = callback;
    }

    /**
     * This runs only after the backend accepted the change. The caller's TripVO is changed in
     * place, so it shows the new type even when the callback is suppressed.
     */
    @Override
    public void call() {
        // Copy the new trip type into the local entity and update it in the data store
        this.trip.tripType = this.tripType;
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
