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
    private final int count;

    LoadTripPageAction(final TripManagerImpl manager,
                       final Callback2<ArrayList<TripVO>> callback,
                       final UserVO user,
                       final int start,
                       final int count) {
        this.manager = manager;
        this.callback = callback;
        this.user = user;
        this.start = start;
        this.count = count;
    }

    /**
     * There is no cancelled check here. Once this runs, the page is always delivered to the
     * callback on the thread that runs this action.
     */
    @Override
    public void call(final Object o) {
        // Perform the query off-thread
        callback.accept(manager.tripRepository.findPage(user, start, count));
    }
}
