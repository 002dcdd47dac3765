package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

import java.util.ArrayList;

/*
 * This action loads a page of the underlying repository in an asynchronous way. It also accepts a
 * callback that receives the loaded data.
 */
final class LoadTripPageAction implements rx.functions.Action1 {
    private final TripManagerImpl manager;
    private final Callback2<ArrayList<TripVO>> callback;
    private final UserVO user;
    private final int start;
    private final int end;

    LoadTripPageAction(final TripManagerImpl manager,
                       final Callback2<ArrayList<TripVO>> callback,
                       final UserVO user,
                       final int start,
                       final int end) {
        this.manager = manager;
        this.callback = callback;
        this.user = user;
        this.start = start;
        this.end = end;
    }

    /**
     * There is no cancelled check here. Once this runs, the page is always delivered to the
     * callback on the thread that runs this action.
     */
    @Override
    public void call(final Object o) {
        // Copy the callback and the query parameters into local variables
        final TripManagerImpl mgr = this.manager;
        final Callback2<ArrayList<TripVO>> localCallback = this.callback;
        final UserVO localUser = this.user;
        final int startIndex = this.start;
        final int endIndex = this.end;
        // The query uses only the user and the two indices.
        final TripRepository repository = mgr.tripRepository;
        final TripRepository.TripOrder order = TripRepository.TripOrder.DEPARTED_HIGHEST;

        // Perform the query off-thread
        localCallback.accept(repository.findPage(localUser, startIndex, endIndex));
    }
}
