/*
 * Coordinates trip operations for the app: local trip queries run on the Rx computation scheduler
 * through small action objects, while backend edits go through Retrofit callbacks that update the
 * local repository and post change events only after the server accepted the change. Operations
 * hand back an Action handle, usually a fresh CancelableTripProcess, and every result callback in
 * this class or its action objects reads that process's cancelled flag before reporting, except
 * some error and result paths noted below. Some processes are also kept in a shared list that a
 * logout event runs and empties. The constructor registers the manager on the event bus and
 * configures trip sync before any operation is called.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.SyncAccountUtils;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ResponseUtils;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.TripsApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Action;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.error.RetroFitErrorResultDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarDriverTripsExportTaskDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarExportRecipientDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarMultiTripInputDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripDescriptionDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripNameDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripPurposeDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripSummaryDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarVehiclesResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripDataChangeEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripSyncEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnUserLoginStateChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripMapper;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action0;
import rx.Observable;

/**
 * The default implementation of the {@link TripManager}.
 */
public final class TripManagerImpl implements TripManager {

    /**
     * Shared by every operation that maps backend summaries into TripVO instances and by the
     * export, which formats its start and end dates with it; syncTrips also passes it to
     * TripSyncProcess.
     */
    final TripMapper tripMapper = new TripMapper();

    /**
     * Package-visible so the action classes in this package can call the repository directly, e.g.
     * LoadTripPageAction calls findPage and the Set*Action classes call save.
     */
    final TripRepository tripRepository;
    final AppEventBus eventBus;
    final UserManager userManager;
    private final SettingsManager settingsManager;
    private final ApiProvider apiProvider;
    private final VehicleManager vehicleManager;
    private final Context context;

    // This collection contains actions that must be terminated when we log out.
    private final List<Action> actions = new ArrayList<>();


    /**
     * The actions list is filled in by its field initializer before this body runs, so registering
     * on the event bus first still gives onEvent a usable list.
     */
    @Inject
    TripManagerImpl(final TripRepository tripRepository,
                    final UserManager userManager,
                    final AppEventBus eventBus,
                    final SettingsManager settingsManager,
                    final ApiProvider apiProvider,
                    final VehicleManager vehicleManager,
                    final Context context) {
        eventBus.register(this);

        this.tripRepository = tripRepository;
        this.userManager = userManager;
        this.eventBus = eventBus;
        this.settingsManager = settingsManager;
        this.apiProvider = apiProvider;
        this.vehicleManager = vehicleManager;
        this.context = context;

        // Sets up the sync account with the content authority string and the interval in seconds,
        // both read from app resources.
        SyncAccountUtils.setupAccount(
                context,
                context.getString(R.string.tripSyncContentAuthority),
                context.getResources().getInteger(R.integer.tripSyncIntervalSeconds));
    }

    /**
     * Terminates the pending actions of this manager when the current user logs out.
     *
     * @param event The event.
     */
    @Subscribe
    public void onEvent(final OnUserLoginStateChangedEvent event) {
        // Only a logout triggers cleanup; a login event leaves registered processes untouched.
        if (!event.isLoggedIn()) {
            for (final Action action : this.actions) {
                // Runs every registered handle, including processes whose work already finished,
                // since entries are never removed on completion.
                action.run();
            }
            // Clearing after the loop, not inside it, avoids modifying the list while iterating it
            // and keeps a second logout from running the same handles again.
            this.actions.clear();
        }
    }

    /**
     * Returns an API proxy instance that sends trip requests to the backend.
     *
     * @return The API proxy.
     */
    @NonNull
    private TripsApi getTripsApi() {
        // A new proxy is requested on every call, so each operation uses whatever service the
        // provider returns at that moment for this context.
        return this.apiProvider.provideTripGatewayService(this.context);
    }

    /**
     * Creates a callback instance that handles success and failure of backend calls in the same
     * way.
     *
     * @param process  The cancelable process representing the call.
     * @param callback The callback to receive an error, if any occurred.
     * @param action   The action to be run when the backend call was successful
     * @return A {@link retrofit.Callback} instance.
     */
    @NonNull
    private Callback<Void> createCallback(@NonNull final CancelableTripProcess process,
                                          @NonNull final Callback2<CommonManagerError> callback,
                                          @NonNull final Action0 action) {
        // Success runs the action unconditionally; the Set*Action classes save and post the change
        // even when the process was cancelled and only skip the caller's callback, so a server
        // change that succeeded is still mirrored locally.
        return new Callback<Void>() {
            @Override
            public void success(final Void aVoid, final Response response) {
                action.call();
            }

            @Override
            public void failure(final RetrofitError error) {
                // Failures are swallowed after cancellation, so a cancelled caller receives
                // neither result nor error.
                if (!process.cancelled) {
                    callback.accept(new CommonManagerError(CommonManagerError.fromRetrofitError(error)));
                }
            }
        };
    }


    @Override
    public Action getTrips(final Callback2<List<String>> callback) {
        // Without a user the handle is returned unregistered and the callback is never invoked, so
        // callers must not wait for a result in that case.
        final CancelableTripProcess process = new CancelableTripProcess();
        final UserVO user = this.userManager.getUser();

        if (user != null) {
            this.actions.add(process);

            // Asynchronously query the trip list
            Observable.just((Object) null)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .subscribe(new LoadTripIdentifiersAction(this, process, callback, user));
        }

        // The identifiers arrive on a computation thread, ordered by TripOrder.DEPARTED_HIGHEST;
        // LoadTripIdentifiersAction checks cancellation before running the query, not after.
        return process;
    }

    @Override
    public Action getTripPage(final int startIndex, final int count, final Callback2<ArrayList<TripVO>> callback) {
        final CancelableTripProcess process = new CancelableTripProcess();
        final UserVO user = this.userManager.getUser();

        // startIndex and count go unchanged to the repository's findPage as offset and page size.
        if (user != null) {
            // The process is registered so that a logout terminates the page query.
            this.actions.add(process);

            // LoadTripPageAction does not check cancellation itself, so this wrapper drops the
            // page when the process is cancelled while findPage is still running; cancelling
            // before the query starts still lets the query run.
            final Callback2<ArrayList<TripVO>> pageCallback = new Callback2<ArrayList<TripVO>>() {
                @Override
                public void accept(final ArrayList<TripVO> trips) {
                    if (!process.cancelled) {
                        callback.accept(trips);
                    }
                }
            };

            // Asynchronously query the trip list
            Observable.just((Object) null)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .subscribe(new LoadTripPageAction(this, pageCallback, user, startIndex, count));
        }

        return process;
    }

    @Override
    public Action syncTrips(final Callback2<Void> callback) {
        // Unlike the list queries, sync is started even without a logged-in user; the process
        // receives the shared actions list and a trips API proxy fetched once here.
        final TripSyncProcess syncProcess = new TripSyncProcess(
                this.actions,
                this.eventBus,
                this.userManager,
                this.tripRepository,
                this.settingsManager,
                this.tripMapper,
                getTripsApi(),
                callback);

        // Announce the start of the synchronization and begin with the first page
        syncProcess.startTimeMillis = System.currentTimeMillis();
        // The start time is recorded and SYNC_STARTED is posted before the first request, so
        // listeners see the start before any result of the request made with argument 0.
        syncProcess.eventBus.post(new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_STARTED));
        syncProcess.requestTrips(0);

        return syncProcess;
    }

    @Override
    public Action fetchTrip(final String tripIdentifier,
                            final Callback2<TripVO> callback,
                            final Callback2<CommonManagerError> errorCallback) {
        // This process is not added to the actions list, so a logout does not run it; only the
        // caller can cancel it.
        final CancelableTripProcess process = new CancelableTripProcess();
        final TripsApi api = getTripsApi();

        api.getTrip(tripIdentifier, new Callback<WiCarTripSummaryDTO>() {
            @Override
            public void success(final WiCarTripSummaryDTO summary, final Response response) {
                // The user is read when the response arrives, not when the request is made, so a
                // logout in between yields LOGGED_OUT.
                final UserVO user = TripManagerImpl.this.userManager.getUser();

                if (user == null) {
                    errorCallback.accept(new CommonManagerError(CommonManagerError.Reason.LOGGED_OUT));
                } else {
                    final TripVO tripVO = TripManagerImpl.this.tripMapper.toTripVO(user, summary);

                    if (!process.cancelled) {
                        // A summary the mapper cannot turn into a TripVO is reported as
                        // RESPONSE_INVALID rather than passed on as null.
                        if (tripVO == null) {
                            errorCallback.accept(new CommonManagerError(CommonManagerError.Reason.RESPONSE_INVALID));
                        } else {
                            callback.accept(tripVO);
                        }
                    }
                }
            }

            @Override
            public void failure(final RetrofitError retrofitError) {
                if (!process.cancelled) {
                    errorCallback.accept(new CommonManagerError(CommonManagerError.fromRetrofitError(retrofitError)));
                }
            }
        });

        return process;
    }

    @Override
    public Action setTripName(final TripVO tripVO, final String name,
                              final Callback2<TripVO> callbackWithTrip,
                              final Callback2<CommonManagerError> errorCallback) {
        // Prepare a callback that successfully performs the operation on the local database
        final CancelableTripProcess process = new CancelableTripProcess();
        // The action stores the name in the trip's targetName field; it mutates the caller's
        // TripVO instance and runs only after the backend call succeeded.
        final Action0 action = new SetTripNameAction(
                this,
                tripVO,
                name,
                process,
                callbackWithTrip);
        final TripsApi api = getTripsApi();

        // The backend is addressed by the trip's identifier, so tripVO must be non-null with an
        // identifier before this call.
        api.putTripName(
                tripVO.identifier,
                new WiCarTripNameDTO(name),
                createCallback(process, errorCallback, action));

        return process;
    }

    @Override
    public Action setTripDescription(final TripVO tripVO,
                                     final String description,
                                     final Callback2<TripVO> callbackWithTrip,
                                     final Callback2<CommonManagerError> errorCallback) {
        // Prepare a callback that successfully performs the operation on the local database
        final CancelableTripProcess process = new CancelableTripProcess();
        // The description goes into the trip's sourceName field of the same instance the caller
        // passed in, again only after the backend accepted it.
        final Action0 action = new SetTripDescriptionAction(
                this,
                tripVO,
                description,
                process,
                callbackWithTrip);
        final TripsApi api = getTripsApi();

        api.putTripDescription(
                tripVO.identifier,
                new WiCarTripDescriptionDTO(description),
                createCallback(process, errorCallback, action));

        return process;
    }

    @Override
    public Action setTripPurpose(
            final TripVO tripVO,
            final TripType tripType,
            final Callback2<TripVO> callbackWithTrip,
            final Callback2<CommonManagerError> errorCallback) {
        // Prepare a callback that successfully performs the operation on the local database
        final CancelableTripProcess process = new CancelableTripProcess();
        // The action copies tripType onto the passed trip, saves it and posts a change event, in
        // that order, once the server confirmed the new purpose.
        final Action0 action = new SetTripPurposeAction(
                this,
                tripVO,
                tripType,
                process,
                callbackWithTrip);
        final TripsApi api = getTripsApi();

        api.putTripPurpose(
                tripVO.identifier,
                new WiCarTripPurposeDTO(tripType),
                createCallback(process, errorCallback, action));

        return process;
    }

    /**
     * Notifies the application that a trip {@code VO} instance has changed.
     * <p>
     * <p class="note">
     * This method must be called only after the change was persisted to the data store successfully.
     */
    void notifyTripChanged(final TripVO tripVO) {
        // Builds one change event with a single update entry; the Set*Action classes call it right
        // after their repository save, on whatever thread ran the Retrofit success callback.
        final OnTripDataChangeEvent tripDataChangeEvent = new OnTripDataChangeEvent();
        tripDataChangeEvent.addUpdate(tripVO);

        this.eventBus.post(tripDataChangeEvent);
    }

    @Override
    public Action mergeTrips(final List<TripVO> tripsToMerge, final String name,
                             final Callback2<MergeResult> callback,
                             final Callback2<CommonManagerError> errorCallback) {
        // Prepare the process wrapper and the DTO model for the request
        final CancelableTripProcess process = new CancelableTripProcess();
        final WiCarMultiTripInputDTO inputDTO = new WiCarMultiTripInputDTO();

        // Collect the trip identifiers and convert the input parameters into a request DTO instance
        final List<String> identifiers = new ArrayList<>();
        // Identifiers keep the order of tripsToMerge and are sent as the legs of the merged trip.
        for (final TripVO trip : tripsToMerge) {
            identifiers.add(trip.identifier);
        }

        // The same string serves as both name and description, here and in the local
        // TripMerger.merge call below.
        inputDTO.setName(name);
        inputDTO.setDescription(name);
        // The purpose of the first trip is the primary one
        inputDTO.setPurpose(tripsToMerge.get(0).tripType.name());
        // The purpose comes from tripsToMerge.get(0), so an empty list throws
        // IndexOutOfBoundsException before any request is sent.
        inputDTO.setLegs(identifiers);

        // Perform the request against the server
        this.apiProvider.provideAppBackendService(this.context)
                .postMultitrip(inputDTO, new Callback<Void>() {
                    // This request goes to the app backend service rather than the trips API used
                    // by the other edits.
                    @Override
                    public void success(final Void v, final Response response) {
                        // We need to merge the trips locally, too.
                        final String identifier = ResponseUtils.getHeaderValue(response, "Location");

                        // The Location header carries the identifier of the new merged trip;
                        // without it nothing is changed locally and RESPONSE_INVALID is reported.
                        if (TextUtils.isEmpty(identifier)) {
                            errorCallback.accept(new CommonManagerError(CommonManagerError.Reason.RESPONSE_INVALID));
                        } else {
                            final OnTripDataChangeEvent tripDataChangeEvent = new OnTripDataChangeEvent();

                            // Delete the merged trips locally
                            for (final TripVO tripVO : tripsToMerge) {
                                // Each source trip is deleted through a one-element identifier
                                // list and recorded as a delete in the same event, so listeners
                                // receive all deletes together with the create.
                                TripManagerImpl.this.tripRepository.deleteByIdentifiers(new ArrayList<>(java.util.Collections.singletonList(tripVO.identifier)));
                                tripDataChangeEvent.addDelete(tripVO);
                            }

                            // Create a new trip from the delta of the old trips
                            final TripVO mergedTrip = TripMerger.merge(tripsToMerge, name, name);
                            // The merged trip takes the server identifier from the header, and the
                            // row id returned by insert is stored back so the VO posted in the
                            // event refers to the saved row.
                            mergedTrip.identifier = identifier;
                            mergedTrip.id = TripManagerImpl.this.tripRepository.insert(mergedTrip);

                            tripDataChangeEvent.addCreate(mergedTrip);
                            // A single event carries every delete and the create, posted only
                            // after all repository writes finished.
                            TripManagerImpl.this.eventBus.post(tripDataChangeEvent);

                            callback.accept(MergeResult.OK);
                        }
                    }

                    @Override
                    public void failure(final RetrofitError error) {
                        // Suggest to synchronize if the server reports the corresponding error code
                        if (!trySuggestSync(error)) {
                            if (!process.cancelled) {
                                errorCallback.accept(new CommonManagerError(CommonManagerError.fromRetrofitError(error)));
                            }
                        }
                    }

                    // A server error whose body carries code 10007 is reported through the success
                    // callback as SUGGEST_SYNC instead of as an error.
                    private boolean trySuggestSync(final RetrofitError error) {
                        try {
                            // Converting the error body can throw, for example when there is no
                            // body or it does not match the DTO; the catch below then falls back
                            // to the normal error path.
                            final RetroFitErrorResultDTO errorContent = (RetroFitErrorResultDTO) error.getBodyAs(RetroFitErrorResultDTO.class);

                            if ((errorContent != null) && (errorContent.getCode() == 10007)) {
                                callback.accept(MergeResult.SUGGEST_SYNC);
                                return true;
                            }
                        } catch (final Exception e) {
                            // Do nothing at this point
                        }

                        return false;
                    }
                });

        return process;
    }

    @Override
    public Action getExportVehicles(final UserVO user,
                                    final Callback2<List<ExportVehicleVO>> callback,
                                    final Callback2<CommonManagerError> errorCallback) {
        final CancelableTripProcess process = new CancelableTripProcess();

        if (user != null) {
            // Registered so that a logout suppresses a late vehicle list; without a user nothing
            // is requested and neither callback runs.
            this.actions.add(process);
            getTripsApi().getDrivenVehicles(user.platformDriverIdentifier, new Callback<WiCarVehiclesResponseDTO>() {
                @Override
                public void success(final WiCarVehiclesResponseDTO wiCarVehiclesResponseDTO, final Response response) {
                    if (!process.cancelled) {
                        // Map each VIN of the server response to an export vehicle
                        final List<String> vinList = wiCarVehiclesResponseDTO.getVehicle();
                        // A null VIN list yields an empty list rather than an error; each VIN is
                        // used for all three ExportVehicleVO constructor arguments.
                        final List<ExportVehicleVO> vehicles = new ArrayList<>();
                        if (vinList != null) {
                            for (final String vinEntry : vinList) {
                                vehicles.add(new ExportVehicleVO(vinEntry, vinEntry, vinEntry));
                            }
                        }
                        callback.accept(vehicles);
                    }
                }

                @Override
                public void failure(final RetrofitError error) {
                    if (!process.cancelled) {
                        errorCallback.accept(new CommonManagerError(CommonManagerError.fromRetrofitError(error)));
                    }
                }
            });
        }

        return process;
    }

    @Override
    public Action exportTrips(@NonNull final UserVO user,
                              @NonNull final List<String> recipients,
                              @NonNull final List<TripType> purposeTypes,
                              final Date startDate,
                              final Date endDate,
                              @Nullable final ExportVehicleVO vehicle,
                              final Callback2<Void> callback,
                              final Callback2<CommonManagerError> errorCallback) {
        final CancelableTripProcess process = new CancelableTripProcess();

        if (user != null) {
            // The user is checked again despite the annotation; with null nothing is sent and the
            // unregistered handle is returned.
            this.actions.add(process);

            final TripMapper mapper = this.tripMapper;

            // Determine the locale of the current application
            final String languageLocale = this.context.getString(
                    this.settingsManager.getUserSettings().getLanguage().languageCodeTextResId);
            final String timezone = Calendar.getInstance().getTimeZone().getID();

            // Create a task message to be sent
            final WiCarDriverTripsExportTaskDTO task = new WiCarDriverTripsExportTaskDTO();

            // Map the recipients
            final List<WiCarExportRecipientDTO> recipientList = new ArrayList<>();
            // Every recipient gets the same time zone and locale; duplicate addresses in
            // recipients become duplicate entries.
            for (final String recipientEmailAddress : recipients) {
                final WiCarExportRecipientDTO recipient = new WiCarExportRecipientDTO(recipientEmailAddress);
                recipient.setTimezone(timezone);
                recipient.setLocal(languageLocale);
                recipientList.add(recipient);
            }
            task.setRecipients(recipientList);

            // Map the selected vehicle to its VIN
            if (vehicle != null) {
                final List<String> vinList = new ArrayList<>();
                vinList.add(vehicle.identifier);
                task.setPlatformVehicleIdentifiers(vinList);
            }

            // Map the purposes
            final List<String> purposeList = new ArrayList<>();
            for (final TripType type : purposeTypes) {
                String purposeString;
                // COMMUTE and PRIVATE map to their own names and any other type maps to
                // "BUSINESS", so [PRIVATE, COMMUTE, PRIVATE] becomes ["PRIVATE", "COMMUTE",
                // "PRIVATE"]; duplicates are not removed.
                switch (type) {
                    case COMMUTE:
                        purposeString = "COMMUTE";
                        break;
                    case PRIVATE:
                        purposeString = "PRIVATE";
                        break;
                    default:
                        purposeString = "BUSINESS";
                        break;
                }
                purposeList.add(purposeString);
            }
            task.setPurposes(purposeList);

            // The report type is always CSV; both dates go through the shared mapper's formatDate.
            task.setReportType(WiCarDriverTripsExportTaskDTO.REPORT_TYPE_CSV);
            task.setTripEndTimestamp(mapper.formatDate(endDate));
            task.setTripStartTimestamp(mapper.formatDate(startDate));

            // Perform the post operation using the API
            getTripsApi().postExportTask(
                    user.platformDriverIdentifier,
                    task,
                    createCallback(process, errorCallback, new CompletionAction(process, callback)));
        }

        return process;
    }

    @Override
    public Action getMergedTrips(final TripVO trip,
                                 final Callback2<ArrayList<TripVO>> callback,
                                 final Callback2<CommonManagerError> errorCallback) {
        final CancelableTripProcess process = new CancelableTripProcess();
        // This process is not added to the actions list; the merged trip's identifier selects
        // which children the backend returns.
        getTripsApi().getMultiTripTrips(trip.identifier, new Callback<WiCarTripResponseDTO>() {
            @Override
            public void success(final WiCarTripResponseDTO wiCarTripResponseDTO, final Response response) {
                final UserVO user = TripManagerImpl.this.userManager.getUser();

                if (user == null) {
                    errorCallback.accept(new CommonManagerError(CommonManagerError.Reason.LOGGED_OUT));
                } else {
                    final TripMapper mapper = TripManagerImpl.this.tripMapper;

                    // Map the DTO into a VO list
                    final List<WiCarTripSummaryDTO> mergedTrips = wiCarTripResponseDTO.getTripSummaries();
                    final ArrayList<TripVO> tripVOs = new ArrayList<>();
                    if (mergedTrips != null) {
                        // Summaries the mapper cannot convert are skipped, so two summaries with
                        // one unmappable yield a list of one; a missing summary list yields an
                        // empty list.
                        for (final WiCarTripSummaryDTO summary : mergedTrips) {
                            final TripVO mergedTrip = mapper.toTripVO(user, summary);
                            if (mergedTrip != null) {
                                tripVOs.add(mergedTrip);
                            }
                        }
                    }

                    // Cancellation is checked only after mapping, so a cancelled request still
                    // does the mapping work but delivers nothing.
                    if (!process.cancelled) {
                        callback.accept(tripVOs);
                    }
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                if (!process.cancelled) {
                    errorCallback.accept(new CommonManagerError(CommonManagerError.fromRetrofitError(error)));
                }
            }
        });

        return process;
    }

    /*
     * Deletes a merged trip through the API. The local follow-up action runs once the backend call
     * succeeded; the result is reported asynchronously.
     */
    @Override
    public Action deleteMergedTrips(final TripVO mergedTrip, final List<TripVO> children,
                                    final Callback2<Void> callback,
                                    final Callback2<CommonManagerError> errorCallback) {
        final CancelableTripProcess process = new CancelableTripProcess();
        // The children are not sent to the backend; they are handed only to the local action,
        // which createCallback runs on success.
        final Action0 action = new DeleteMergedTripsAction(
                this,
                process,
                mergedTrip,
                children,
                callback);
        final TripsApi api = getTripsApi();

        // The backend deletes by the merged trip's identifier; failures reach errorCallback only
        // while the process is not cancelled.
        api.deleteMultiTrip(
                mergedTrip.identifier,
                createCallback(process, errorCallback, action));

        return process;
    }

    /*
     * Returns the number of trips of the current user that have been saved to the local database.
     */
    @Override
    public int getTripCount() {
        final int result;

        // Runs synchronously on the calling thread, unlike the list queries, and returns 0 when no
        // user is logged in instead of querying.
        final UserVO user = this.userManager.getUser();
        if (user == null) {
            result = 0;
        } else {
            result = this.tripRepository.countByUser(user);
        }

        return result;
    }

    /*
     * Returns details of a trip whose identifier is already known.
     */
    @Override
    public TripVO findTrip(final String tripIdentifier) {
        // Runs synchronously; the repository lookup by identifier is passed to the TripVO
        // constructor and the new instance is returned.
        return new TripVO(this.tripRepository.findByIdentifier(tripIdentifier));
    }
}
