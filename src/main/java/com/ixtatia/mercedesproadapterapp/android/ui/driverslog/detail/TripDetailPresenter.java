/*
 * Drives the trip detail screen: it loads the list of trip identifiers and one trip, keeps every
 * result in TripDetailState, and pushes that state to TripDetailView in renderView. Trips fetched
 * from TripManager are cached by identifier, so paging back to a trip already seen skips the
 * fetch. Results returned from edit screens arrive as pending actions on attach and go to
 * handleEdit. handleEdit calls the matching TripManager setter and toggles the editing flag around
 * the request. A sync event that is processing data or has finished closes the screen through
 * FinishViewAction.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail;

import android.app.Activity;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Action;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripSyncEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.grandcentrix.thirtyinch.TiView;

import org.greenrobot.eventbus.Subscribe;

import rx.Scheduler;

/**
 * Presenter implementation for the trip detail view. Handles the business logic from displaying
 * the trip detail to user interaction.
 */
public final class TripDetailPresenter extends BasePresenter {

    /**
     * Package-visible so the view side can read it. This single object is bound to the view on
     * each attach and mutated by every callback below.
     */
    final TripDetailState state = new TripDetailState();
    private final List<Action> requests = new ArrayList<>();
    private final TripManager tripManager;
    /**
     * Maps a trip identifier to the trip last fetched for it. loadTripAt reads it and the fetch
     * callback in loadTrip fills it.
     */
    private final HashMap<String, TripVO> tripCache = new HashMap<>();
    private boolean cacheEnabled = true;

    /**
     * The index becomes the current trip position, so the first loadTrip call counts as the
     * current request. trip must be non-null because only its identifier is read.
     */
    public TripDetailPresenter(@NonNull Scheduler mainThread, @NonNull AppEventBus appEventBus, final int index, TripVO trip, TripManager tripManager) {
        super(mainThread, appEventBus);
        this.tripManager = tripManager;
        state.setTripPosition(index);

        tripCache.clear();
        loadTrips();

        loadTrip(index, trip.identifier);
    }

    @Override
    public final void renderView(TiView tiView) {
        // Every view setter is called on each render from the current state fields. The setters
        // marked DistinctUntilChanged skip calls whose arguments repeat.
        TripDetailView view = (TripDetailView) tiView;
        view.resetView();
        view.setPrevEnabled(state.editing);
        view.showViewError(state.dialogRequest);
        // The position is shown 1-based, so the trip at index 0 is shown as 1.
        view.setPagerState(state.hasTrips(), state.loading, state.tripPosition + 1, state.getTripCount());
        view.setNextEnabled(state.saveError != null || state.error != null);
        view.showState(state);
        // The extra setLoading call is made only once loading has ended and at least one trip is
        // known.
        if (!state.loading && state.hasTrips()) {
            view.setLoading(state.mapExpanded);
        }
    }

    @Override
    public final void onAttachView(@NonNull TiView view) {
        super.attachViewAndBind((TripDetailView) view, state);
        // Only one pending result is taken per attach; a RESULT_OK edit or split result is applied.
        MvpAction action = state.pendingActions.poll();
        // poll already removed the action, so a cancelled or otherwise non-OK result is dropped,
        // not kept for a later attach.
        if (action != null) {
            if (action.resultCode == Activity.RESULT_OK) {
                handleEdit(action.requestCode, action.data);
            }
        }
    }

    /**
     * Any sync that reaches data processing or completion ends the screen. Other sync states are
     * ignored. sendToView runs the action now if a view is attached, or else on the next attach.
     */
    @Subscribe
    public final void onEvent(OnTripSyncEvent event) {
        OnTripSyncEvent.State eventState = event.getState();
        if (eventState == OnTripSyncEvent.State.SYNC_DATA_PROCESSING || eventState == OnTripSyncEvent.State.SYNC_FINISHED) {
            sendToView(FinishViewAction.getInstance());
        }
    }

    private void loadTrip(final int index, @NonNull final String identifier) {
        // Clears the previous error before each load, so an old failure is not shown beside the
        // new trip.
        state.setError((CommonManagerError) null);
        if (!cacheEnabled) {
            state.setTrip(tripManager.findTrip(identifier));
        } else {
            // Loading is set and published before the asynchronous fetch, so the view can show
            // progress at once.
            state.loading = true;
            state.publishState();
            tripManager.fetchTrip(identifier, (TripVO trip) -> {
                // The trip is cached even when the answer is stale, so a later loadTripAt for this
                // identifier hits the cache.
                tripCache.put(identifier, trip);
                // Results apply only if state.tripPosition still equals the index the request was
                // made for. A response for position 2 that arrives while the position is 3 only
                // fills the cache.
                if (TripDetailPresenter.this.isCurrentRequest(index)) {
                    state.setTrip(trip);
                    return;
                }
            }, (CommonManagerError error) -> {
                if (TripDetailPresenter.this.isCurrentRequest(index)) {
                    state.setError(error);
                }
            });
        }
    }

    /**
     * Compares the request index with the position at the time the callback runs, not with the
     * position when the request was sent.
     */
    private boolean isCurrentRequest(int index) {
        return index == state.tripPosition;
    }

    final void loadTrips() {
        final long startTime = System.currentTimeMillis();
        Callback2<List<String>> onTripsLoaded = trips -> {
            // An empty identifier list is reported as a network save error, and tripTypeLabels is
            // left as it was.
            if (trips.size() == 0) {
                state.setSaveError(new CommonManagerError(CommonManagerError.Reason.NETWORK_ERROR));
                return;
            }
            final TripDetailState tripDetailState = state;
            // Copies the identifiers into a new list. loadTripAt later looks them up by index.
            tripDetailState.tripTypeLabels = new ArrayList<>(trips);
            tripDetailState.saveError = null;
            tripDetailState.publishState();
        };
        // built but never handed to the trip manager
        Callback2<CommonManagerError> onTripsFailed = error -> {
            state.setSaveError(error);
        };
        tripManager.getTrips(onTripsLoaded);
    }

    /**
     * editType is the request code of the edit screen. Codes 1000 and 1001 expect a String value,
     * 1002 expects a TripType, and 1003 only closes the screen. Any other code is ignored. An
     * unchanged value makes no manager call.
     */
    final void handleEdit(final int editType, @NonNull final Object value) {
        switch (editType) {
            case 1000:
                final String targetName = (String) value;
                // For example, if the new name "Office" equals the current targetName "Office",
                // the method returns without a request and without setting editing.
                if (!targetName.equals(state.trip.targetName)) {
                    // editing stays true until applyTrip or showError resets it, one of which runs
                    // for each request sent.
                    state.setEditing(true);
                    tripManager.setTripName(state.trip, targetName, updatedTrip -> applyTrip(updatedTrip), error -> {
                        TripDetailPresenter.this.showError(editType, targetName);
                    });
                    return;
                }
                return;
            case 1001:
                final String sourceName = (String) value;
                if (!sourceName.equals(state.trip.sourceName)) {
                    state.setEditing(true);
                    tripManager.setTripDescription(state.trip, sourceName, updatedTrip -> applyTrip(updatedTrip), error -> {
                        TripDetailPresenter.this.showError(editType, sourceName);
                    });
                    return;
                }
                return;
            case 1002:
                final TripType tripType = (TripType) value;
                if (tripType != state.trip.tripType) {
                    state.setEditing(true);
                    tripManager.setTripPurpose(state.trip, tripType, updatedTrip -> applyTrip(updatedTrip), error -> {
                        TripDetailPresenter.this.showError(editType, tripType);
                    });
                    return;
                }
                return;
            case 1003:
                ((TripDetailView) this.getView()).finish();
                return;
            default:
                return;
        }
    }

    /**
     * The success path of every edit: the updated trip replaces state.trip, and then editing is
     * cleared.
     */
    private void applyTrip(final TripVO trip) {
        state.setTrip(trip);
        state.setEditing(false);
    }

    private void showError(final int type, final Object value) {
        state.setEditing(false);
        // The dialog request carries the edit type and the value the user tried to save, so the
        // view can show which edit failed.
        state.setDialogRequest(new DialogState(type, value));
    }

    /**
     * index must be within the identifier list stored by loadTrips. A cache hit is shown at once
     * without touching the loading flag or the error. A miss goes through loadTrip.
     */
    final void loadTripAt(final int index) {
        String identifier = this.state.tripTypeLabels.get(index);
        TripVO trip = tripCache.get(identifier);
        if (trip == null) {
            loadTrip(index, identifier);
        } else {
            state.setTrip(trip);
        }
    }
}
