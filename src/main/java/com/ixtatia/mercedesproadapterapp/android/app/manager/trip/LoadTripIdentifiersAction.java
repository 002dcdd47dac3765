package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

import java.util.List;

/*
 * This action object implements a scoped action that is tied to a single invocation of the
 * `getTrips` operation.
 */
final class LoadTripIdentifiersAction implements rx.functions.Action1 {
    private final TripManagerImpl manager;
    private final Callback2<List<String>> callback;
    private final TripManager.CancelableTripProcess process;
    private final UserVO user;

    LoadTripIdentifiersAction(final TripManagerImpl manager,
                              final TripManager.CancelableTripProcess process,
                              final Callback2<List<String>> callback,
                              final UserVO user) {
        this.manager = manager;
        this.process = process;
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void call(final Object o) {
        // Cancellation is checked once, before the query. A logout while the query is running does
        // not stop the callback.
        if (!process.cancelled) {
            // Perform the query off-thread and return the result to the process
            callback.accept(manager.tripRepository.getTripIdentifiers(
                    user, TripRepository.TripOrder.DEPARTED_HIGHEST));
        }
    }
}
