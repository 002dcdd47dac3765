/*
 * Replaces one stored trip with a list of trips. Unless the process was cancelled, it deletes the
 * original by identifier and inserts each replacement as a SINGLE trip. It then posts one change
 * event holding the delete and all creates, and calls the callback with null.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripDataChangeEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripDataType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;

import java.util.Iterator;
import java.util.List;

final class ReplaceTripsAction implements rx.functions.Action0 {
    private final TripManagerImpl tripManager;
    private final TripManager.CancelableTripProcess process;
    private final TripVO trip;
    private final List trips;
    private final Callback2 callback;

    @Override
    public final void call() {
        // When cancelled, nothing is deleted or posted and the callback is never called.
        if (!process.cancelled) {
            OnTripDataChangeEvent event = new OnTripDataChangeEvent();
            tripManager.tripRepository.deleteByIdentifiers(new java.util.ArrayList<>(java.util.Collections.singletonList(trip.identifier)));
            event.addDelete(trip);
            Iterator it = trips.iterator();
            while (it.hasNext()) {
                // Elements of the raw list are cast to TripVO, so any other element type throws
                // ClassCastException after the original has already been deleted.
                TripVO tripVO = (TripVO) it.next();
                tripVO.tripDataType = TripDataType.SINGLE;
                // The id returned by insert is written back so the created trip on the event
                // carries its stored id.
                tripVO.id = tripManager.tripRepository.insert(tripVO);
                event.addCreate(tripVO);
            }
            tripManager.eventBus.post(event);
            callback.accept(null);
        }
    }

    ReplaceTripsAction(TripManagerImpl tripManager, TripManager.CancelableTripProcess process, TripVO trip, List trips, Callback2 callback) {
        this.tripManager = tripManager;
        this.process = process;
        this.trip = trip;
        this.trips = trips;
        this.callback = callback;
    }
}
