/*
 * Mutable state of the trip split screen, shared by the presenter and its callbacks. Each setter
 * stores its value and calls publishState so the presenter re-renders. Fields written directly,
 * such as trip, busy or result, reach the view only at the next publishState call.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TripSplitState extends BaseMvpModel {

    @NonNull
    private final ConcurrentLinkedQueue<MvpAction> activityResults = new ConcurrentLinkedQueue<>();

    public TripVO trip;

    boolean loading = false;
    boolean busy;
    protected ArrayList<TripVO> trips;
    /**
     * Starts as DialogState.EMPTY rather than null, because showResult takes a non-null argument.
     */
    DialogState result = DialogState.EMPTY;
    public CommonManagerError loadError;
    public CommonManagerError saveError;
    public TripSplitState() {
    }

    /**
     * A null error only clears the field and publishes nothing. A non-null error also clears busy
     * and publishes.
     */
    public void setLoadError(final CommonManagerError error) {
        loadError = error;
        if (error != null) {
            busy = false;
            publishState();
        }
    }

    public void setLoading(final boolean loading) {
        this.loading = loading;
        publishState();
    }

    public void setTrips(ArrayList<TripVO> trips) {
        this.trips = trips;
        publishState();
    }

}
