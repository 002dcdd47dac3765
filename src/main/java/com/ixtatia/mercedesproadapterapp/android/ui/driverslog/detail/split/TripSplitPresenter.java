/*
 * Presenter of the trip split screen. It owns a TripSplitState and starts loading the trips merged
 * into the given trip as soon as it is built. It renders the state into a TripSplitView on each
 * render pass. A split asks the trip manager to delete the merged trips. SplitSuccessCallback and
 * SplitErrorCallback route the outcome back, either closing the view through CloseViewAction or
 * storing an error dialog state.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;
import timber.log.Timber;

public final class TripSplitPresenter extends BasePresenter {

    @NonNull
    final TripSplitState model;
    private final TripManager tripManager;

    /**
     * trip must not be null, because its toString is called right away.
     */
    public TripSplitPresenter(Scheduler obs, TripVO trip, TripManager tripManager) {
        super(obs);
        model = new TripSplitState();
        Timber.d("TripSplitPresenter(%s))", trip.toString());
        this.tripManager = tripManager;

        Timber.d("Trip %s", trip);
        model.loadError = null;
        model.trip = trip;
        model.busy = false;
        model.publishState();

        // load the trips of the current trip
        Timber.d("Trip: %s", model.trip.identifier);
        model.setLoadError(null);
        model.busy = true;
        model.publishState();

        // Results come back through the two lambdas: a list replaces model.trips and republishes,
        // while an error is stored in loadError and also clears busy.
        tripManager.getMergedTrips(
                model.trip,
                trips -> {
                    Timber.d("trips %s", trips.size());
                    model.setTrips(trips);
                },
                error -> {
                    Timber.d("trips error %s", error.reason.toString());
                    model.setLoadError(error);
                }
        );
    }

    @Override
    public final void onAttachView(@NonNull TiView view) {
        // The view is attached together with the model, so that state changes can be rendered into
        // it.
        super.attachViewAndBind((TripSplitView) view, model);
    }

    @Override
    public final void renderView(TiView view) {
        final TripSplitView tView = (TripSplitView) view;
        tView.showTrip(model.trip);
        tView.showTrips(model.trips);
        tView.setSaveEnabled(model.loading);
        tView.showResult(model.result);
        tView.showLoading(model.saveError != null || model.loadError != null);
    }

    final void splitTrip(TripVO trip) {
        // Loading is set and published before the request starts, so either callback can reset it
        // afterwards.
        model.setLoading(true);
        tripManager.deleteMergedTrips(this.model.trip, this.model.trips, new SplitSuccessCallback(this),
                new SplitErrorCallback(this, trip));
    }

    final void onSplitSuccess() {
        model.setLoading(false);
        sendToView(CloseViewAction.getInstance());
    }

    public final void onSplitClicked() {
        // Nothing happens while the merged trips are not loaded (null) or the list is empty, so a
        // delete request is never sent without trips.
        if(this.model.trips!=null && this.model.trips.size()>0)  {
            splitTrip(this.model.trip);
        }
    }

}
