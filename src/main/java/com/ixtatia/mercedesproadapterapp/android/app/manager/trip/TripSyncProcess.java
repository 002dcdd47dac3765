/*
 * Holds the shared state of one trip sync: the collaborators, the cancelled flag inherited from
 * TripManager.CancelableTripProcess, and the summaries gathered so far. RequestTripsPage adds each
 * page to tripSummaries and calls requestTrips with the new size as the offset, and
 * ProcessTripsAction later reconciles that list with storage. The process registers itself in the
 * caller's actions list on construction. It is removed again by onSyncError or at the end of
 * ProcessTripsAction.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import android.support.annotation.Nullable;

import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ResponseUtils;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.TripsApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Action;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripSummaryDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripSyncEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripMapper;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;

public final class TripSyncProcess extends TripManager.CancelableTripProcess {
    final AppEventBus eventBus;
    /**
     * Alias of this, read by the page and processing actions as the entry to remove from actions.
     */
    final TripSyncProcess self;
    long startTimeMillis;
    final TripsApi tripsApi;
    final TripMapper tripMapper;
    final UserManager userManager;
    final TripRepository tripRepository;
    final SettingsManager settingsManager;

    /**
     * Grows by one page at a time; its size is the offset of the next request and is compared with
     * the total count.
     */
    final List<WiCarTripSummaryDTO> tripSummaries 
    = new ArrayList<>();
    
    final List<Action> actions;
    final Callback2<Void> callback;

    public TripSyncProcess(List<Action> actions, AppEventBus eventBus, UserManager userManager, TripRepository tripRepository, SettingsManager settingsManager, TripMapper tripMapper, TripsApi tripsApi, Callback2<Void> callback) {
        this.eventBus = eventBus;
        this.tripMapper = tripMapper;
        this.tripsApi = tripsApi;
        this.tripRepository = tripRepository;
        this.userManager = userManager;
        this.settingsManager = settingsManager;
        this.self = this;
        this.callback = callback;
        this.actions = actions;
        // Registration happens in the constructor, before any request, so the caller's list
        // contains the process as soon as it exists.
        actions.add(this.self);
    }

    final void requestTrips(int offset) {
        // Both subscription and observation use the computation scheduler, so the page request
        // starts off the caller's thread.
        Observable.just((Object) null).observeOn(rx.schedulers.Schedulers.computation()).subscribeOn(rx.schedulers.Schedulers.computation()).subscribe(new RequestTripsPage(this, offset));
    }
    
    final void onSyncError(@Nullable RetrofitError error) {
        this.eventBus.post(new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_ERROR, error));
        this.actions.remove(this.self);
    }

    /**
     * Returns the x-total-count header as an int, or -1 when reading or parsing it throws for any
     * reason. Example: "1200" gives 1200, a non-numeric value gives -1.
     */
    static int parseTotalCount(Response response) {
        try {
            return Integer.parseInt(ResponseUtils.getHeaderValue(response, "x-total-count"));
        } catch (Exception e) {
            return -1;
        }
    }
}
