/*
 * Drives the drivers log screen: it pages trips from the TripManager into a shared
 * DriversLogModel, renders that model onto the view, and turns toolbar events, trip clicks and
 * event bus messages into model changes and view actions. Page loads go through loadTrips, which
 * the model's ready and refreshing flags gate so that sync events and page loads do not overlap. A
 * merge request passes a chain of checks before the merge screen opens. Trip type changes run one
 * trip at a time through chained callbacks. The Action from each shown trip manager call is kept
 * in pendingActions and run when the presenter is destroyed.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Action;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripLocationChecker;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnSettingsChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripDataChangeEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripSyncEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripDataType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainFragmentInteraction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import net.grandcentrix.thirtyinch.TiView;

import org.greenrobot.eventbus.Subscribe;

import rx.Scheduler;

/**
 * Presenter of the drivers log.
 *
 * @see DriversLogView
 * @see DriversLogModel
 */
public final class DriversLogPresenter extends BasePresenter implements MainFragmentInteraction.OnMainActivityToolbarEvent {

    final String label;

    @NonNull
    final TripManager tripManager;

    private final UserSettings userSettings;

    /**
     * Holds all screen state shared with the view; renderView, refresh and the page callbacks lock
     * on this object while they read or change it.
     */
    public final DriversLogModel model = new DriversLogModel();

    /**
     * Age window in milliseconds: only trips whose arrival lies less than this before now can be
     * selected, both by a click and by select all.
     */
    private final long silentDelayMillis;

    /**
     * Largest allowed gap in meters between one trip's arrival point and the next trip's departure
     * point when merging.
     */
    private final long maxMergeDistance;

    private final String logTag = "DriversLogPresenter: ";

    /**
     * A list of all the actions that are currently running
     */
    final List<Action> pendingActions = new ArrayList<>();

    /**
     * Starts in edit mode and takes the last sync timestamp from user settings as the selected
     * trip id; onCreate checks the same timestamp.
     */
    public DriversLogPresenter(Scheduler mainThread, @NonNull TripManager tripManager, @NonNull AppEventBus eventBus, @NonNull UserSettings userSettings, long silentDelay, int maxMergeDistance, String label) {
        super(mainThread, eventBus);
        silentDelayMillis = silentDelay;
        this.maxMergeDistance = maxMergeDistance;
        this.tripManager = tripManager;
        this.userSettings = userSettings;
        this.label = label;
        model.setEditMode(true);
        model.setSelectedTripId(userSettings.getTripsSyncTimestamp());
    }

    @Override
    protected final void onCreate() {
        super.onCreate();

        // A sync timestamp of zero or less means no sync has happened yet, so the screen closes
        // instead of loading; any positive value starts a clean first page load.
        if (userSettings.getTripsSyncTimestamp() <= 0) {
            sendToView(CloseScreenAction.getInstance());
        } else {
            loadTrips(true);
        }
    }

    @Override
    protected final void onDestroy() {
        // Runs each Action the trip manager returned for page loads and trip type changes, before
        // the base presenter's teardown.
        for (Action pendingAction : pendingActions) {
            pendingAction.run();
        }
        super.onDestroy();
    }

    @Override
    public final void onAttachView(@NonNull TiView view) {
        // Binds the view to the model before the queued result below is handled.
        super.attachViewAndBind((DriversLogView) view, model);
        // Only the head of the queue is taken on each attach; any other entries stay queued.
        final MvpAction pendingAction = model.pendingActions.poll();
        if (pendingAction != null) {
            Object[] messageObject = {pendingAction.toString()};

            // handle the result of a request that finished while no view was attached
            if (pendingAction.requestCode == 1000) {
                // For request code 1000, RESULT_OK ends selection and shows progress, and result
                // code 200010 ends selection and shows the no trips state; any other result code
                // does nothing.
                if (pendingAction.resultCode == Activity.RESULT_OK) {
                    model.setSelectionEnabled(false);
                    sendToView(ShowProgressAction.getInstance());
                    model.publishState();
                } else if (pendingAction.resultCode == 200010) {
                    model.setSelectionEnabled(false);
                    sendToView(ShowNoTripsAction.getInstance());
                    model.publishState();
                }
            }

            // Request code 1001 reports a finished trip edit only when it returned RESULT_OK.
            if (pendingAction.requestCode == 1001 && pendingAction.resultCode == Activity.RESULT_OK) {
                sendToView(EditTripResultAction.getInstance());
            }
        }
    }

    public final void onBackPressed() {
        sendToView(CloseScreenAction.getInstance());
    }

    @Override
    public final void onToolbarEvent(MainFragmentInteraction.OnMainActivityToolbarEvent.Type eventType) {
        switch (eventType) {
            case EDIT:
                // activate selection mode
                model.setSelectionEnabled(true);
                break;

            case CANCEL:
                // The ids are cleared before selection mode is left, so the next EDIT starts with
                // nothing selected.
                model.selectedIds.clear();
                model.setSelectionEnabled(false);
                break;

            case MERGE:
                // The merge checks run in a fixed order, and the first one that fails sets its
                // message mode; the merge screen opens only if every check passes.
                boolean isValid = true;
                ArrayList<TripVO> selectedTrips = findTrips(model.selectedIds);

                // Ids with no loaded trip reduce this count, because findTrips returns only trips
                // present in model.trips.
                if (selectedTrips.size() < 2) {
                    isValid = false;
                    ((DriversLogView) getView()).setMode(DriversLogPresenter.Mode.MESSAGE_MERGE_MINIMUM_TRIP_COUNT_NOT_REACHED);
                } else {
                    for (TripVO trip : selectedTrips) {
                        // Only SINGLE trips may be merged; a trip of any other data type stops the
                        // check.
                        if (trip.tripDataType != TripDataType.SINGLE) {
                            isValid = false;
                            ((DriversLogView) getView()).setMode(DriversLogPresenter.Mode.MESSAGE_MERGE_ONLY_SINGLE_TRIPS);
                            break;
                        }
                    }
                }

                if (isValid) {
                    // Every trip must have the same type as the first trip, and in the next check
                    // the same vin.
                    TripType tripType = selectedTrips.get(0).tripType;
                    for (TripVO trip : selectedTrips) {
                        if (trip.tripType != tripType) {
                            isValid = false;
                            ((DriversLogView) getView()).setMode(DriversLogPresenter.Mode.MESSAGE_MERGE_DIFFERENT_TRIP_TYPE);
                            break;
                        }
                    }
                }

                if (isValid) {
                    String vin = selectedTrips.get(0).vin;
                    for (TripVO trip : selectedTrips) {
                        if (!trip.vin.equals(vin)) {
                            isValid = false;
                            ((DriversLogView) getView()).setMode(DriversLogPresenter.Mode.MESSAGE_MERGE_DIFFERENT_VEHICLES);
                            break;
                        }
                    }
                }

                if (isValid) {
                    // Sorting by departure time makes each index pair an earlier trip followed by
                    // the next one driven, which the endpoint and gap checks below rely on.
                    Collections.sort(selectedTrips, TripDateComparator.getInstance());
                    TripVO first;
                    TripVO second;
                    for (int index = 1; index < selectedTrips.size(); index++) {
                        first = selectedTrips.get(index - 1);
                        second = selectedTrips.get(index);
                        // If either end point fails the location checker, the pair counts as not
                        // consecutive and no distance is computed.
                        if (TripLocationChecker.isInvalid(first.arrivalLocation)
                                || TripLocationChecker.isInvalid(second.departureLocation)) {
                            isValid = false;
                            ((DriversLogView) getView()).setMode(DriversLogPresenter.Mode.MESSAGE_MERGE_TRIPS_NOT_CONSECUTIVE);
                            break;
                        }

                        LocationVO arrivalLocation = first.arrivalLocation;
                        LocationVO departureLocation = second.departureLocation;

                        // Earth radius in meters, so the computed distance is in meters, the same
                        // unit as maxMergeDistance.
                        final double earthRadius = 6366000.0;

                        // distance between the two end points
                        double distance;

                        double lat1 = arrivalLocation.latitude;
                        double lon1 = arrivalLocation.longitude;
                        double lat2 = departureLocation.latitude;
                        double lon2 = departureLocation.longitude;

                        // Each point becomes a unit vector on the sphere; 57.29577951308232 is 180
                        // divided by pi, so the division turns degrees into radians.
                        double x1 = Math.cos(lat1 / 57.29577951308232) * Math.cos(lon1 / 57.29577951308232);
                        double y1 = Math.cos(lat1 / 57.29577951308232) * Math.sin(lon1 / 57.29577951308232);
                        double z1 = Math.sin(lat1 / 57.29577951308232);
                        double x2 = Math.cos(lat2 / 57.29577951308232) * Math.cos(lon2 / 57.29577951308232);
                        double y2 = Math.cos(lat2 / 57.29577951308232) * Math.sin(lon2 / 57.29577951308232);
                        double z2 = Math.sin(lat2 / 57.29577951308232);

                        // multiply by earth radius to convert to meters
                        distance = (Math.acos(x1 * x2 + y1 * y2 + z1 * z2) * earthRadius);
                        Object[] messageObject = {distance};
                        // The dot product of the two unit vectors is the cosine of the central
                        // angle, and acos times the radius gives the great-circle distance.
                        // Example: points 0.01 degrees of latitude apart on one meridian give 0.01
                        // / 57.2958 = 0.0001745 rad, and 0.0001745 * 6366000 = about 1111 m, which
                        // fails only if maxMergeDistance is below that.
                        if (distance > maxMergeDistance) {
                            messageObject = new Object[]{distance};
                            isValid = false;
                            ((DriversLogView) getView()).setMode(DriversLogPresenter.Mode.MESSAGE_MERGE_TRIPS_ENDPOINT_TO_LARGE);
                            break;
                        }
                    }

                    if (isValid) {
                        // start is the first sorted trip's arrival time and end is the last sorted
                        // trip's departure time; together they bound the window for the gap check
                        // below.
                        Date start = selectedTrips.get(0).arrivalTime;
                        Date end = selectedTrips.get(selectedTrips.size() - 1).departureTime;
                        Object[] messageObject = {start.toString(), end.toString()};

                        HashSet<Object> selected = new HashSet<>();
                        for (TripVO trip : selectedTrips) {
                            selected.add(trip.identifier);
                        }

                        String vin = selectedTrips.get(0).vin;
                        // Any unselected trip of the same vin whose arrival falls strictly inside
                        // the window lies between the selected trips, so the selection is not
                        // consecutive. Example: with start 08:00 and end 10:00, an unselected trip
                        // of that vin arriving at 09:00 fails the merge.
                        for (TripVO trip : model.trips) {
                            if (trip.vin.equals(vin)
                                    && trip.arrivalTime.getTime() > start.getTime()
                                    && trip.arrivalTime.getTime() < end.getTime()
                                    && !selected.contains(trip.identifier)) {
                                messageObject = new Object[]{trip.arrivalTime.toString()};
                                isValid = false;
                                ((DriversLogView) getView()).setMode(DriversLogPresenter.Mode.MESSAGE_MERGE_TRIPS_NOT_CONSECUTIVE);
                                break;
                            }
                        }

                    }
                }

                // The merge screen gets a fresh lookup in loaded-list order, not the sorted list
                // used for the checks.
                if (isValid) {
                    // pass the selected trips on to the view
                    ((DriversLogView) getView()).openMergeScreen(findTrips(model.selectedIds));
                }
                break;

            case CHANGE_TRIP_TYPE:

                boolean valid = true;
                // A trip type change needs at least one selected id; otherwise the view shows the
                // no trips selected message and the picker does not open.
                if (model.selectedIds.size() == 0) {
                    valid = false;
                    ((DriversLogView) getView()).setMode(DriversLogPresenter.Mode.MESSAGE_NO_TRIPS_SELECTED);
                }

                if (valid) {
                    ((DriversLogView) getView()).showTripTypePicker();
                }

                break;

            case SELECT_ALL:
                selectAll();
                break;

            case EXPORT:
                ((DriversLogView) getView()).openExport();
                break;

            default:
                break;
        }
    }

    /**
     * Adds every loaded trip still inside the silent delay window, keeps earlier selections, then
     * asks the view to reload the list. Example: with a one day window, a trip that arrived two
     * hours ago is added and one from two days ago is not.
     */
    private void selectAll() {
        Calendar now = Calendar.getInstance();
        long nowMillis = now.getTimeInMillis();

        for (TripVO trip : model.trips) {
            now.setTime(trip.arrivalTime);
            if (nowMillis - now.getTimeInMillis() < silentDelayMillis) {
                // select trip
                model.addSelectedId(trip.id);
            }
        }

        sendToView(ReloadTripsAction.create(this));
    }

    /**
     * Orders trips by departure time, earliest first, so merge candidates are checked in the order
     * they were driven.
     */
    static int compareTripDates(TripVO first, TripVO second) {
        return first.departureTime.compareTo(second.departureTime);
    }

    /**
     * Looks up every selected id, with the result capped at the number of ids.
     */
    final ArrayList<TripVO> findTrips(HashSet<Long> ids) {
        return findTrips(ids, ids.size());
    }

    /**
     * Walks model.trips in list order and stops once limit matches are found, so the result
     * follows list order rather than id order and leaves out ids with no loaded trip. Example: ids
     * {5, 9} with only trip 9 loaded return one trip.
     */
    private ArrayList<TripVO> findTrips(HashSet<Long> ids, int limit) {
        ArrayList<TripVO> list = new ArrayList<>(limit);
        for (TripVO trip : model.trips) {
            if (list.size() == limit) {
                break;
            }
            if (ids.contains(trip.id)) {
                list.add(trip);
            }
        }
        Object[] messageObject = {ids.size(), list.size()};

        return list;
    }

    public final void onTripClicked(DriversLogModelTrip trip, int position) {
        // Clicks are ignored while model.ready is set; the sync events set it when a sync starts
        // or its data is being processed.
        if (model.ready)
            // synchronization running, do nothing
        {
            return;
        }

        // Outside selection mode, a click opens the trip detail for that list position.
        if (model.selectionEnabled) {
            // trip selection is enabled

            long selected = model.selectedIds.size();
            Calendar calendar = Calendar.getInstance();
            long nowMillis = calendar.getTimeInMillis();
            calendar.setTime(trip.arrivalTime);

            // A trip is selectable only if it arrived less than silentDelayMillis before now.
            // Example: with a 24 hour window, a trip from 3 hours ago can be added, and a trip
            // from 30 hours ago can only be removed, if it is already selected.
            boolean isSelectable = nowMillis - calendar.getTimeInMillis() < silentDelayMillis;
            if (isSelectable && !model.selectedIds.contains(trip.id)) {
                // Add selected id
                model.addSelectedId(trip.id);
                if (model.selectedIds.size() != selected) {
                    ((DriversLogView) getView()).setTripSelected(trip, true);
                }
            } else {
                // Remove selected id
                model.selectedIds.remove(trip.id);
                if (model.selectedIds.size() != selected) {
                    ((DriversLogView) getView()).setTripSelected(trip, false);
                }
            }
        } else {
            ((DriversLogView) getView()).showTripDetail(trip, position);
        }
    }


    @Subscribe
    public final void onEvent(OnTripSyncEvent event) {
        // Sync events drive the ready flag: sync start and data processing set it, which blocks
        // clicks and page loads, and error, abort and finish clear it.
        switch (event.getState()) {
            case SYNC_STARTED:
                model.setReady(true);
                model.setSelectionEnabled(false);
                break;
            // Error and abort reset the selection on the view and clear ready again, so clicks and
            // page loads work once more.
            case SYNC_ERROR:
            case SYNC_ABORT:
                sendToView(ResetSelectionAction.getInstance());
                model.setEditMode(false);
                model.setReady(false);
                break;
            case SYNC_DATA_PROCESSING:
                model.setReady(true);
                // clear model and show progress
                model.setFilter(0);
                // loading makes the next render clear the view's list and then show the now empty
                // model.
                model.loading = true;
                model.replaceTrips(new ArrayList<TripVO>());
                model.publishState();
                break;
            case SYNC_FINISHED:
                sendToView(ShowEmptyStateAction.getInstance());
                model.setEditMode(false);

                // Reload trip list
                OnTripDataChangeEvent changeEvent = event.getDataChangeEvent();
                Object[] messageObject = {changeEvent.getDataChangeSum()};

                // ready is cleared before loadTrips is called, because loadTrips returns at once
                // while ready is set.
                model.setSelectedTripId(userSettings.getTripsSyncTimestamp());
                model.loading = true;
                model.setReady(false);
                model.publishState();
                loadTrips(true);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public final void onEvent(OnSettingsChangedEvent event) {
        OnSettingsChangedEvent.Type type = event.getType();
        // Only unit and language changes reload the list; emptying it first makes the next page
        // start at offset zero.
        if (type.equals(OnSettingsChangedEvent.Type.UNITS) || type.equals(OnSettingsChangedEvent.Type.LANGUAGE)) {
            model.setFilter(0);
            model.loading = true;
            model.replaceTrips(new ArrayList<TripVO>());
            model.publishState();
            loadTrips(true);
        }
    }

    @Subscribe
    public final void onEvent(OnTripDataChangeEvent event) {
        Object[] messageObject = {event.getUpdateCount(), event.getDeleteCount(), event.getCreateCount()};

        // A non-null result from updateTrip is handled as a changed trip: a LEG is shown and then
        // removed from the list, and any other type is updated and its detail shown. A null result
        // for a SINGLE trip adds it as a new trip.
        for (TripVO currentTrip : event.getUpdateList()) {
            DriversLogModelTrip trip = model.updateTrip(currentTrip);
            if (trip != null) {
                // trip has changed
                if (currentTrip.tripDataType == TripDataType.LEG) {
                    sendToView(ShowTripAction.create(this, trip));
                    model.removeTrip(currentTrip);
                } else {
                    model.updateTrip(currentTrip);
                    sendToView(ShowTripDetailAction.create(this, trip));
                }
            } else if (currentTrip.tripDataType == TripDataType.SINGLE) {
                // new trip
                addTrip(currentTrip);
            }
        }
        // Deleted trips found in the model are removed, and the view gets the removed entry.
        for (TripVO currentTrip : event.getDeleteList()) {
            DriversLogModelTrip trip = model.removeTrip(currentTrip);
            if (trip != null) {
                sendToView(SelectTripAction.create(this, trip));
            }
        }
        // Created trips go through addTrip, which may skip them.
        for (TripVO trip : event.getCreateList()) {
            addTrip(trip);
        }

        // Re-check trip count
        //noinspection ConstantConditions
        int tripCount = tripManager.getTripCount();

        // The filter is reset to the manager's total trip count, and the view scrolls to that
        // count as a position.
        model.setFilter(tripCount);
        sendToView(ScrollToPositionAction.create(tripCount));
    }

    /**
     * Finds the earliest arrival time among the loaded trips and appends the new trip only when
     * the list is empty or the trip arrived after that time; only an appended trip is sent to the
     * view. Example: loaded arrivals at 08:00 and 12:00 give 08:00, so a trip arriving at 07:30 is
     * skipped and one arriving at 09:00 is appended at the end.
     */
    private void addTrip(TripVO currentTrip) {
        DriversLogModelTrip trip = null;

        DriversLogModel m = model;
        Date lastDate;
        if (m.trips.size() == 0) {
            lastDate = null;
        } else {
            lastDate = m.trips.get(0).arrivalTime;
            for (int i = 1; i < m.trips.size(); i++) {
                Date d = m.trips.get(i).arrivalTime;
                if (d.getTime() < lastDate.getTime()) {
                    lastDate = d;
                }
            }
        }

        if (lastDate == null || lastDate.getTime() < currentTrip.arrivalTime.getTime()) {
            trip = new DriversLogModelTrip(currentTrip);
            model.trips.add(trip);
        }

        if (trip != null) {
            sendToView(DeselectTripAction.create(this, trip));
        }
    }

    /**
     * @param clean Load TripList with fresh trip data
     */
    private void loadTrips(final boolean clean) {
        // Returns at once while a sync runs or a page is still loading, so no page is fetched twice.
        if (model.ready || model.refreshing) {
            // abort while synchronization or a page load is running
            return;
        }

        // Setting refreshing here makes later calls return at the guard until the page callback,
        // or the no trips or no new page branches, clear it.
        model.setRefreshing(true);
        long start = System.currentTimeMillis();
        // The filter is the manager's total trip count and serves as the target size of the loaded
        // list.
        model.setFilter(tripManager.getTripCount());
        Object[] messageObject = {model.filter, model.trips.size(),
                System.currentTimeMillis() - start};

        // With no trips at all, loading ends at once.
        if (model.filter == 0) {
            model.setEditMode(false);
            model.setRefreshing(false);
        } else {
            int perPage = 25;
            // The page size is 25, capped by the number of trips still missing. Example: a filter
            // of 60 with 50 loaded gives 10; with 60 loaded it gives 0, and only a change
            // notification is sent.
            perPage = Math.min(perPage, model.filter - model.trips.size());
            messageObject = new Object[]{model.trips.size(), model.filter, perPage};
            if (perPage <= 0) {
                messageObject = new Object[]{"No new loading needed. abort"};
                sendToView(NotifyTripsChangedAction.create(this));
                model.setRefreshing(false);
            } else {
                final DriversLogPresenter presenter = this;
                Callback2<ArrayList<TripVO>> onTripsLoaded = new Callback2<ArrayList<TripVO>>() {
                    @Override
                    public void accept(@NonNull ArrayList<TripVO> list) {
                        // on trips loaded
                        Object[] messageObject = {list.size()};
                        synchronized (model) {
                            // Both branches append the page; only a non-clean load also sends the
                            // new trips to the view as an update.
                            if (clean) {
                                model.addTrips(list);
                            } else {
                                model.addTrips(list);
                                sendToView(UpdateTripsAction.create(presenter, list));
                            }
                        }
                        // Edit mode ends and refreshing is cleared after the page is added, which
                        // lets the next loadMore or refresh pass the guard.
                        model.setEditMode(false);
                        sendToView(RefreshTripsAction.getInstance());
                        model.setRefreshing(false);
                    }
                };
                // not handed to the trip manager
                Callback2<CommonManagerError> onError = new Callback2<CommonManagerError>() {
                    @Override
                    public void accept(@NonNull CommonManagerError error) {
                        // on error
                        Object[] messageObject = {error.reason};
                        synchronized (model) {
                            model.setEditMode(false);
                            sendToView(ShowErrorAction.create(error));
                            model.setRefreshing(true);
                        }
                    }
                };
                // The next page starts at the current list size, so each page follows on from what
                // is already loaded; the returned Action is kept for onDestroy.
                pendingActions.add(tripManager.getTripPage(model.trips.size(), perPage, onTripsLoaded));
            }
        }
    }

    /**
     * When no more pages exist, the edit mode action gets whether the list is empty; otherwise the
     * dialog is hidden.
     */
    public final void setHasMore(boolean more) {
        model.hasMore = more;
        if (!more) {
            sendToView(SetEditModeAction.create(model.trips == null || model.trips.size() == 0));
        } else {
            sendToView(HideDialogAction.getInstance());
        }
    }

    @Override
    public final void renderView(TiView view) {
        DriversLogView driversLogView = (DriversLogView) view;
        // Rendering holds the model lock, so the page callback cannot add trips in the middle of a
        // render.
        synchronized (model) {

            driversLogView.showSelectedTripId(model.selectedTripId);

            final boolean isEmpty = model.trips == null || model.trips.size() == 0;

            driversLogView.showOffline(model.editMode);
            // loading is a one-shot flag: this render clears and redraws the list, then resets the
            // flag so later renders do not clear the list again.
            if (model.loading) {
                driversLogView.clearTrips();
                model.loading = false;
                driversLogView.showTripList(model.trips, model.selectionEnabled, model.selectedIds, model.filter);
            }

            // Outside edit mode, the edit controls and the trip list are redrawn on every render.
            if (!model.editMode) {
                driversLogView.showEditMode(isEmpty, model.ready);

                driversLogView.showTripList(model.trips, model.selectionEnabled, model.selectedIds, model.filter);
            }

            // When no more pages exist, the edit button and the dialog are shown only for a
            // non-empty list.
            if (!model.hasMore) {
                driversLogView.setEditButtonVisible(!isEmpty /*show refreshing bar only if list not empty*/);

                driversLogView.showDialog(!isEmpty);
            }

            driversLogView.showSelection(model.selectionEnabled, model.selectedTripId);
            // The selected count is shown only in selection mode.
            if (model.selectionEnabled) {
                driversLogView.showTripCount(model.selectedIds.size());
            }

            driversLogView.showWaitDialog(model.showAll);

            driversLogView.showState(model.emptyState);
        }
    }

    /**
     * Changes the TripType of the selected trips, one trip after another, to the given TripType
     *
     * @param newTripType new TripType to change to
     */
    final void changeTripType(TripType newTripType) {
        // The run ends when no selected id matches a loaded trip. Each success removes its id and
        // recurses until the selection is empty.
        Object[] messageObject = {newTripType.toString(), model.selectedIds.size()};
        // Limiting the lookup to one trip keeps a single setTripPurpose request in flight; the
        // next request starts only from the success callback.
        final List<TripVO> tripList = findTrips(model.selectedIds, 1);
        if (tripList.isEmpty()) {
            model.selectedIds.clear();
            model.setShowAll(false);
            model.setSelectionEnabled(false);
            model.publishState();
            return;
        }

        // showAll stays set for the whole run and is the value renderView passes to
        // showWaitDialog.
        model.setShowAll(true);

        final DriversLogPresenter presenter = this;
        pendingActions.add(tripManager.setTripPurpose(tripList.get(0), newTripType, trip -> {

            // Each success sends the updated model entry and then either starts the next trip or
            // ends showAll and selection and reports success. Example: three selected ids lead to
            // three requests in sequence and one success message.
            model.selectedIds.remove(trip.id);
            presenter.sendToView(UpdateTripAction.create(presenter, model.updateTrip(trip)));

            if (model.selectedIds.size() > 0) {
                presenter.sendToView(ShowTripItemAction.create(trip));
                changeTripType(newTripType);
            } else {
                model.setShowAll(false);
                model.setSelectionEnabled(false);
                presenter.sendToView(ChangeTripTypeSuccessAction.getInstance());
                model.publishState();
            }
        }, new OnTripTypeChangedCallback(this, newTripType)));
    }

    /**
     * Loads the next page when the list is scrolled to its end.
     */
    public final void loadMore() {
        // A non-clean load, so a newly fetched page is also sent to the view as an update.
        loadTrips(false);
    }

    /**
     * Leaving the tab ends the selection mode.
     */
    public final void setHidden(boolean hidden) {
        if (hidden) {
            model.setSelectionEnabled(false);
        }
    }

    /**
     * Pull to refresh requests a trip sync; its events reload the list.
     */
    @Override
    public final void loadData() {
        sendToView(view -> ((DriversLogView) view).requestSync());
    }

    /**
     * Refresh trip list
     */
    public final void refresh() {
        // The refreshing flag, checked under the model lock and set by loadTrips, keeps a second
        // refresh from starting another fetch while one is underway.
        synchronized (model) {
            // Refresh trip list
            if (!model.refreshing) {
                loadTrips(false);
            }
        }
    }

    /**
     * Mode to change view. This mode will be used to change some view properties or display messages
     */
    protected enum Mode {

        /**
         * This mode is intended to show a wait message to the user
         */
        MESSAGE_SYNC_DATA_COMPUTING(R.string.commonWait),

        /**
         * Shown after a successful trip type change.
         */
        REQUEST_CHANGE_TRIP_TYPE(
                R.string.tripListChangeTripTypeSuccessfulMessage),

        /**
         * Shown after a successful merge.
         */
        REQUEST_MERGE(R.string.tripListMergeSuccessfulMessage),

        /**
         * Shown after a successful merge. Also suggests a complete synchronization
         */
        REQUEST_MERGE_FINISH_SYNC_SUGGESTION(
                R.string.tripListMergeResultSuggestSyncMessage),


        /**
         * Shown after a successful trip export.
         */
        REQUEST_EXPORT(
                R.string.tripExportSuccessMessageText),


        /**
         * Message displayed to the user when the user has not selected any trips
         */
        MESSAGE_NO_TRIPS_SELECTED(
                R.string.tripListSelectAtLeastOneEntry),

        /**
         * Displays a warning message when fewer than two trips are selected for merging
         */
        MESSAGE_MERGE_MINIMUM_TRIP_COUNT_NOT_REACHED(
                R.string.tripListMergeTripsTooLessSelectedMessage),

        /**
         * Displays a warning message when the selected trips are of different type
         */
        MESSAGE_MERGE_DIFFERENT_TRIP_TYPE(
                R.string.tripListMergeTripsDifferentMessage),

        /**
         * Displays a warning message when the selected trips are not consecutive.
         */
        MESSAGE_MERGE_TRIPS_NOT_CONSECUTIVE(
                R.string.tripListMergeTripsConsecutiveMessage),

        /**
         * Displays a warning message when the location difference between two adjacent trips is greater than the threshold value
         */
        MESSAGE_MERGE_TRIPS_ENDPOINT_TO_LARGE(
                R.string.tripListMergeStartEndpointDiffTooLargeMessage),

        /**
         * Displays a warning message when the selected trips belong to different vehicles
         */
        MESSAGE_MERGE_DIFFERENT_VEHICLES(
                R.string.tripListMergeDifferentVehiclesMessage),

        /**
         * Displays a warning message when not all selected trips are single trips.
         */
        MESSAGE_MERGE_ONLY_SINGLE_TRIPS(
                R.string.tripListMergeOnlySingleTripsMessage);

        /**
         * String resource id of the message or state text for this mode.
         */
        final int messageResId;

        Mode(@StringRes int messageResId) {
            this.messageResId = messageResId;
        }
    }

}
