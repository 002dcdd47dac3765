/*
 * Reconciles the current user's stored trips with the full list of trip summaries gathered by a
 * TripSyncProcess, then reports the result on the app event bus. It reads its collaborators and
 * the cancelled flag from the shared process. First it deletes stored trips that the response does
 * not list. It then maps new or changed summaries through TripMapper, and deletes stored trips
 * whose summary is a leg or cannot be parsed or mapped. Deletions are recorded on one
 * OnTripDataChangeEvent, which travels inside the SYNC_FINISHED event, and the process removes
 * itself from the shared actions list at the end of the call.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripSummaryDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripDataChangeEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripSyncEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripDataType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripMapper;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripModel;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Runs on an io scheduler thread once the last page has arrived; the Object argument is ignored.
 */
final class ProcessTripsAction implements rx.functions.Action1 {
    private final TripSyncProcess process;
    private final WiCarTripResponseDTO tripResponse;

    @Override
    public final void call(Object obj) {
        UserManager userManager = process.userManager;
        AppEventBus appEventBus = process.eventBus;
        TripRepository tripRepository = process.tripRepository;
        UserSettings userSettings = process.settingsManager.getUserSettings();
        TripManager.CancelableTripProcess self = process.self;
        UserVO user = userManager.getUser();
        // Set only on the normal finish path, so the callback runs only after a full pass that was
        // not cancelled; the error, abort and null-summaries paths skip it.
        boolean completed = false;
        // A cancelled process or a missing current user ends with SYNC_ABORT and touches no stored
        // data.
        if (!self.cancelled && user != null) {
            if (tripResponse == null) {
                appEventBus.post(new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_ERROR));
            } else {
                OnTripDataChangeEvent onChangeEvent = new OnTripDataChangeEvent();
                if (tripResponse.getTripSummaries() != null) {
                    TripSyncUtils.logTripCounts(tripRepository, user);
                    // Runs before the loop, so stored trips absent from the response are deleted
                    // and recorded on the event before any summary is mapped.
                    TripSyncUtils.removeStaleTrips(tripRepository, tripResponse, user, onChangeEvent);
                    TripMapper tripMapper = new TripMapper();
                    List<TripModel> trips = new ArrayList<>();
                    List<TripModel> tripModelList = tripRepository.findByUser(user);
                    // Indexes stored trips by identifier for one lookup per summary; Hashtable
                    // rejects null keys, so a stored trip with a null identifier makes put throw
                    // NullPointerException.
                    Hashtable<String, TripModel> tripModelHashtable = new Hashtable<>(tripModelList.size());
                    for (TripModel tripModel : tripModelList) {
                        tripModelHashtable.put(tripModel.getIdentifier(), tripModel);
                    }
                    for (WiCarTripSummaryDTO summary : tripResponse.getTripSummaries()) {
                        String identifier = summary.getIdentifier();
                        // Summaries without an identifier are ignored entirely: nothing is stored
                        // or deleted for them.
                        if (identifier != null) {
                            TripDataType tripDataType = TripMapper.parseTripDataType(summary.getType());
                            // Legs and summaries whose type can't be parsed are not stored as
                            // trips. If a local row exists with that identifier, it is removed and
                            // reported as a delete on the event.
                            if (tripDataType != null && TripDataType.LEG != tripDataType) {
                                // A null result means no trip with this identifier is stored yet,
                                // so the summary is mapped as new.
                                TripModel storedTrip = tripModelHashtable.get(identifier);
                                // unchanged summaries are skipped
                                if (storedTrip == null || summary.toString().hashCode() != storedTrip.getDataSourceHash()) {
                                    // Change detection compares summary.toString().hashCode() with
                                    // the stored hash, so a field that toString leaves out never
                                    // causes an update. toTripModel receives the existing model,
                                    // or null for a new trip. A null result means the summary
                                    // can't be mapped, and a stored trip is removed and reported
                                    // as deleted.
                                    TripModel mappedTrip = tripMapper.toTripModel(user, summary, storedTrip, onChangeEvent);
                                    if (mappedTrip != null) {
                                        trips.add(mappedTrip);
                                    } else {
                                        // The count check keeps a delete from being reported for
                                        // an identifier with no stored row, so the event lists
                                        // only rows that existed.
                                        if (tripRepository.countByIdentifier(identifier) > 0) {
                                            tripRepository.deleteByIdentifiers(new ArrayList<>(java.util.Collections.singletonList(identifier)));
                                            onChangeEvent.addDelete(new TripVO(identifier));
                                        }
                                    }
                                }
                            } else {
                                if (tripRepository.countByIdentifier(identifier) > 0) {
                                    tripRepository.deleteByIdentifiers(new ArrayList<>(java.util.Collections.singletonList(identifier)));
                                    onChangeEvent.addDelete(new TripVO(identifier));
                                }
                            }
                        }
                    }
                    TripSyncUtils.logTripCounts(tripRepository, user);
                    TripSyncUtils.logTripCounts(tripRepository, user);
                    // Cancellation is checked only before and after the loop; a cancel during the
                    // loop lets it finish, then turns the result into SYNC_ABORT with no timestamp
                    // update.
                    if (self.cancelled) {
                        appEventBus.post(new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_ABORT));
                    } else {
                        // The sync timestamp is written only on this successful path.
                        userSettings.setTripsSyncTimestamp(DateUtils.currentTimeMillis());
                        appEventBus.post(new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_FINISHED, onChangeEvent));
                        completed = true;
                    }
                } else {
                    // With no summary list, removeStaleTrips strikes out nothing, so every
                    // identifier the repository returns for the user is deleted and reported
                    // before SYNC_FINISHED. Example: stored trips a and b with null summaries are
                    // both deleted.
                    TripSyncUtils.removeStaleTrips(tripRepository, tripResponse, user, onChangeEvent);
                    appEventBus.post(new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_FINISHED, onChangeEvent));
                }
            }
        } else {
            appEventBus.post(new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_ABORT));
        }
        if (completed) {
            process.callback.accept(null);
        }
        // Deregisters the process that its constructor added to the shared actions list; this runs
        // on the abort, error and finish paths alike.
        process.actions.remove(process.self);
    }

    ProcessTripsAction(TripSyncProcess process, WiCarTripResponseDTO tripResponse) {
        this.process = process;
        this.tripResponse = tripResponse;
    }
}
