/*
 * Deletes the merged trip's row, inserts every child as a new row and then posts one change event,
 * in that order. It uses the tripRepository and eventBus fields of the owning TripManagerImpl.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripDataChangeEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripDataType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action0;

/**
 * Runs after the backend deleted a merged trip: the merged trip is removed from the local data
 * store and its children are stored again as single trips, all in one change event.
 */
final class DeleteMergedTripsAction implements Action0 {
    private final TripManagerImpl manager;
    private final TripManager.CancelableTripProcess process;
    private final TripVO mergedTrip;
    private final List<TripVO> children;
    private final Callback2<Void> callback;

    DeleteMergedTripsAction(
            final TripManagerImpl manager,
            final TripManager.CancelableTripProcess process,
            final TripVO mergedTrip,
            final List<TripVO> children,
            final Callback2<Void> callback) {
        this.manager = manager;
        this.process = process;
        this.mergedTrip = mergedTrip;
        this.children = children;
        this.callback = callback;
    }

    @Override
    public void call() {
        final OnTripDataChangeEvent tripDataChangeEvent = new OnTripDataChangeEvent();

        // deleteByIdentifiers takes a list, so the one identifier is wrapped; the delete runs
        // before any child is inserted.
        this.manager.tripRepository.deleteByIdentifiers(
                new ArrayList<>(Collections.singletonList(this.mergedTrip.identifier)));
        tripDataChangeEvent.addDelete(this.mergedTrip);

        for (final TripVO child : this.children) {
            child.tripDataType = TripDataType.SINGLE;
            // Each child takes the merged trip's user, so it keeps the same owner once the merged
            // row is gone.
            child.user = this.mergedTrip.user;
            // insert returns the new row id, and it is stored back into the child before the child
            // goes into the create event.
            child.id = this.manager.tripRepository.insert(child);
            tripDataChangeEvent.addCreate(child);
        }
        // The event is posted only after all writes, so listeners get the delete and every create
        // together.
        this.manager.eventBus.post(tripDataChangeEvent);

        // A cancelled process still gets its data changes, but its callback is skipped.
        if (!this.process.cancelled) {
            this.callback.accept(null);
        }
    }
}
