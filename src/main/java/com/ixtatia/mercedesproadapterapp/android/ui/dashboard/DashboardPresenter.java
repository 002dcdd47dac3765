/*
 * Presenter for the dashboard pager; it keeps one DashboardVehicleModel per vehicle inside a
 * shared DashboardState and pushes that state to the view. The constructor and most event-bus
 * handlers funnel into reloadVehicles, which rebuilds or refreshes the models under the state's
 * lock and then publishes the state once. renderView reads the same list under the same lock to
 * fill the view's pages. One-off view effects go through small ViewAction objects sent with
 * sendToView. Trip type changes round-trip through TripTypeManager, with TripTypeChangeCallback
 * handling success and a lambda handling failure.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.OnConnectionStateChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.OnIgnitionStateChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCurrentVehicleChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnSettingsChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnSyncFinishedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripTypeChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnUserLoginStateChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnVehicleCreatedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnVehicleDeletedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnVehicleModifiedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.UnitUtils;

import java.util.List;

import net.grandcentrix.thirtyinch.TiView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Scheduler;

public final class DashboardPresenter extends BasePresenter {

    /**
     * This state object is bound to the view on attach. It is also the lock that reloadVehicles,
     * renderView, the units handler and onTripTypeChanged hold while touching its lists.
     */
    final DashboardState state = new DashboardState();

    final VehicleManager vehicleManager;

    final VehicleSyncHandler vehicleSyncHandler;

    private final SettingsManager settingsManager;

    final UserManager userManager;

    /**
     * Named vehicleRepository here. It receives every reloaded list through storeVehicles, whose
     * result says whether a trip is in progress, and it answers isSupported, isObdConnected and
     * isLoggedIn.
     */
    private final SessionManager vehicleRepository;

    /**
     * TripType manager to handle current user's TripType
     */
    private final TripTypeManager tripTypeManager;

    /**
     * Log tag for debugging
     */
    private final String logTag = "DashboardPresenter: ";

    /**
     * False until renderView has scrolled to the user's current VIN once. It is reset whenever the
     * model list is rebuilt or the current vehicle is reassigned, so the next render scrolls
     * again.
     */
    private boolean initialSelectionDone;

    /**
     * @param vehicleManager    vehicle manager
     * @param settingsManager   settings manager
     * @param userManager       user manager
     * @param vehicleRepository vehicle repository
     * @param vehicleSyncHandler vehicle sync handler
     * @param tripTypeManager   TripTypeManager to change current user's TripType
     * @param online            boolean value to check if app running online
     */
    public DashboardPresenter(final Scheduler subscribeScheduler, final SettingsManager settingsManager, final AppEventBus eventBus, final VehicleManager vehicleManager, final SessionManager vehicleRepository, final UserManager userManager, final VehicleSyncHandler vehicleSyncHandler,
                              final TripTypeManager tripTypeManager, final boolean online) {
        super(subscribeScheduler, eventBus);
        this.vehicleManager = vehicleManager;
        this.settingsManager = settingsManager;
        this.userManager = userManager;
        this.vehicleRepository = vehicleRepository;
        this.vehicleSyncHandler = vehicleSyncHandler;
        this.tripTypeManager = tripTypeManager;

        this.state.online = online;

        // Builds the initial models before any view is attached; passing true clears the lists
        // first. This way the first renderView already has pages to fill.
        reloadVehicles(true);

        final UserVO user = this.userManager.getUser();
        if (user != null) {
            // The shown name is the given name, a space, then the last name. Without a user,
            // userName stays null.
            state.setUserName(String.format("%s %s", user.givenName, user.lastName));
        }
        // The timestamp comes from the user settings; OnSyncFinishedEvent refreshes it from the
        // same place.
        state.setLastSyncTime(settingsManager.getUserSettings().getVehiclesSyncTimestamp());
    }

    @Override
    public final void renderView(final TiView view) {

        final DashboardView dashboardView = (DashboardView) view;

        final UserVO user = userManager.getUser();

        // Nothing at all is rendered while no user is available, not even the last update time or
        // the name.
        if (user != null) {
            // Holding the lock keeps reloadVehicles from clearing or rebuilding the list while the
            // pages are being filled.
            synchronized (state) {
                final int vehicleCount = state.getVehicleCount();
                // With zero vehicles only the add-vehicle layout is shown, and the paging block
                // below is skipped.
                dashboardView.showAddVehicleLayout(vehicleCount == 0);

                if (vehicleCount > 0) {
                    dashboardView.setVehicleCount(vehicleCount);

                    for (int index = 0; index < vehicleCount; index++) {
                        final DashboardVehicleModel vehicle = state.getVehicle(index);

                        // The trip type label is greyed out while driving, while offline, or while
                        // a trip type change is pending (hasFuelAnimation mirrors
                        // tripTypeUpdating). Otherwise it takes the trip type's color. A null trip
                        // type leaves whatever color the model already had.
                        if (vehicle.isDriving || !vehicle.isNetworkOnline || vehicle.hasFuelAnimation) {
                            vehicle.tripTypeLabelColorId = R.color.color7_gunmetal;
                        } else if (vehicle.tripType != null) {
                            switch (vehicle.tripType) {
                                case COMMUTE:
                                    vehicle.tripTypeLabelColorId = R.color.tripTypeCommute;
                                    break;
                                case PRIVATE:
                                    vehicle.tripTypeLabelColorId = R.color.tripTypePrivate;
                                    break;
                                case BUSINESS:
                                    vehicle.tripTypeLabelColorId = R.color.tripTypeBusiness;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The page index equals the model's position in state.vehicles, which
                        // follows the order returned by getVehicles.
                        dashboardView.updateVehiclePage(index, state.getVehicle(index));
                    }

                    // If count is 2, copy data from first to 3rd page and from 2nd to 4th page.
                    if (vehicleCount == 2) {
                        // With vehicles A and B, pages 0 to 3 end up showing A, B, A, B.
                        dashboardView.updateVehiclePage(2, state.getVehicle(0));
                        dashboardView.updateVehiclePage(3, state.getVehicle(1));
                    }

                    // Runs once per reset of initialSelectionDone: it scrolls to the user's
                    // current VIN. If that VIN has no recorded circle animation yet, it starts one
                    // and records it so later renders skip it.
                    if (!initialSelectionDone) {
                        final String currentVin = user.currentVin;

                        dashboardView.scrollToVehicle(currentVin);

                        if (!state.containsVehicleVin(currentVin)) {
                            dashboardView.startCircleAnimation(currentVin);
                            state.addVehicleVin(currentVin);
                        }
                        initialSelectionDone = true;
                    }
                }
            }

            // These calls run outside the lock but still only when a user exists. They read
            // lastSyncTime and userName, which the constructor and the event handlers set.
            dashboardView.showLastUpdate(state.lastSyncTime);
            dashboardView.showNoVehicleMessage(state.userName);
        }
    }

    @Override
    public final void onAttachView(@NonNull final TiView view) {
        // The binding itself happens in BasePresenter. The state passed here is the same object
        // that every handler mutates and publishes.
        super.attachViewAndBind((DashboardView) view, state);

        // A single null item emitted on the computation scheduler triggers
        // VehicleSubscriptionAction, which calls showFirstVehicleIfAny once the view is bound.
        final Observable<Void> setupComplete = Observable.just((Void) null);
        setupComplete.subscribeOn(rx.schedulers.Schedulers.computation()).subscribe(new VehicleSubscriptionAction(this));
    }

    @Subscribe
    public final void onOnlineStateChanged(final boolean isOnline) {
        // The new flag is stored before reloading, so each model's isNetworkOnline picks it up.
        // The in-place reload reuses the existing models unless the vehicle count has changed.
        this.state.online = isOnline;
        reloadVehicles(false);
    }

    @Subscribe
    public final void onEvent(final OnConnectionStateChangedEvent event) {
        reloadVehicles(false);
    }

    @Subscribe
    public final void onEvent(final OnSyncFinishedEvent event) {
        // Order matters: first refresh the timestamp (this publishes), then tell the view the sync
        // is over via ReloadViewAction, then show the first sorted vehicle if there is one.
        state.setLastSyncTime(settingsManager.getUserSettings().getVehiclesSyncTimestamp());
        sendToView(ReloadViewAction.getInstance());
        showFirstVehicleIfAny();
    }

    @Subscribe
    public final void onEvent(final OnUserLoginStateChangedEvent event) {
        final UserVO user = userManager.getUser();
        // A logout event, or a missing user, leaves the previously shown name in place.
        if (user != null && event.isLoggedIn()) {
            state.setUserName(String.format("%s %s", user.givenName, user.lastName));
        }
    }

    @Subscribe
    public final void onEvent(final OnVehicleModifiedEvent event) {
        reloadVehicles(false);
    }

    @Subscribe
    public final void onEvent(final OnIgnitionStateChangedEvent event) {
        // Only ignition-on triggers a reload; ignition-off events are ignored here.
        if (event.isIgnitionOn()) {
            reloadVehicles(false);
        }
    }

    @Subscribe
    public final void onEvent(final OnVehicleDeletedEvent event) {
        // If a vehicle remains, only ShowVehicleAction is sent, for the first sorted vehicle. If
        // none is found, a full reload clears and rebuilds the model list.
        if (!showFirstVehicleIfAny()) {
            reloadVehicles(true);
        }
    }

    @Subscribe
    public final void onEvent(final OnVehicleCreatedEvent event) {
        // A new vehicle changes the list, so the models are rebuilt from scratch and the initial
        // selection runs again.
        reloadVehicles(true);
    }

    @Subscribe
    public final void onEvent(final OnSettingsChangedEvent event) {
        // When unit setting is changed update units for UI (km to miles, L to gal, ...)
        if (event.getType().equals(OnSettingsChangedEvent.Type.UNITS)) {
            // Only unit-dependent fields are updated, in place. Each vehicle is paired with the
            // model at the same index, so this relies on the model list matching getVehicles in
            // both order and size.
            synchronized (state) {
                final List<VehicleVO> vehicles = getVehicles();
                final int vehicleCount = vehicles.size();

                for (int index = 0; index < vehicleCount; index++) {
                    final DashboardVehicleModel model = state.getVehicle(index);
                    final VehicleVO vehicle = vehicles.get(index);
                    final VehicleStatusVO status = vehicle.status;

                    if (status != null) {

                        // Both values come back in the user's selected volume unit, so the
                        // percentage computed below does not depend on the unit; for example, 30
                        // of 60 gives 50.0.
                        final Double fuelInVehicle = status.convertFuelLevel(settingsManager.getUserSettings());
                        final Double maxFuelLevelInVehicle = vehicle.getMaxFuelLevelIn(settingsManager.getUserSettings());
                        model.fuel = fuelInVehicle;
                        model.fuelUnitStringId = UnitUtils.getVolumeUnitResId(settingsManager.getUserSettings());
                        model.mileage = status.convertMileage(settingsManager.getUserSettings());
                        model.mileageUnitStringId = UnitUtils.getDistanceUnitResId(settingsManager.getUserSettings());
                        // Same refuel rules as reloadVehicles. No fuel reading hides the bar with
                        // -1. A VIN that has already been animated gets the percentage directly.
                        // Any other VIN keeps progress at 0 and carries the target in
                        // fuelAnimationPercent.
                        if (fuelInVehicle == null) {
                            model.refuelProgress = -1;
                        } else if (state.containsVehicleVin(vehicle.vin)) {
                            model.refuelProgress = (float) (fuelInVehicle * 100.0 / maxFuelLevelInVehicle);
                        } else {
                            model.refuelProgress = 0.0f;
                            model.fuelAnimationPercent = (float) (fuelInVehicle * 100.0 / maxFuelLevelInVehicle);
                        }
                        model.fuelIconResId = R.drawable.icon_38_fuel_default;
                    }
                }
                // Publishes once after all models are updated, rather than once per vehicle.
                state.publishState();
            }
        }
    }

    /**
     * Callback function from AppEventBus
     *
     * @param event event that contains information
     *              whether the triptype is updated for next or today
     */
    @Subscribe
    public final void onEvent(final OnTripTypeChangedEvent event) {
        // event comes from the manager, whenever the status of triptype changes internally
        // after the event is received, this presenter updates the view
        // since there could be multiple vehicles
        // change of nextTripType will affect all of them if the update is successful
        if (event.getType().equals(OnTripTypeChangedEvent.Type.NEXT)) {
            // Only changes to the next trip type trigger a reload, because every model's tripType
            // is read from the user's next trip type setting.
            reloadVehicles(false);
        }
    }

    /**
     * Callback function from AppEventBus
     *
     * @param event contains currently selected vehicle information
     */
    @Subscribe
    public final void onEvent(final OnCurrentVehicleChangedEvent event) {
        // Reloads in place; if the vehicle count is unchanged, the models are reused and
        // refreshed.
        reloadVehicles(false);
    }

    /**
     * Rebuilds or refreshes the dashboard models from vehicleManager. If initialization is true,
     * or the vehicle count differs from the model count, it clears the models, the animated VINs
     * and initialSelectionDone, and creates fresh models; otherwise it overwrites the model at
     * each index. Example: three models and three vehicles with initialization false reuses all
     * three, while a fourth vehicle forces a rebuild with four new models. It also repairs the
     * user's current VIN, hands the list to the session manager, and publishes once at the end.
     */
    final void reloadVehicles(final boolean initialization) {

        synchronized (state) {

            final List<VehicleVO> vehicles = getVehicles();
            boolean isRemoveRequired = false;

            final UserVO user = userManager.getUser();

            // if the current vin doesn't match the vehicles in DB -> remove
            if (user != null) {
                boolean currentVinFound = false;
                final String currentVin = user.currentVin;

                // An empty or null current VIN counts as not found.
                if (!StringUtils.isEmpty(currentVin)) {
                    for (final VehicleVO vehicle : vehicles) {
                        if (vehicle.vin.equals(currentVin)) {
                            currentVinFound = true;
                        }
                    }
                }

                // if there are vehicles, set first of it as a current vin
                if (!currentVinFound && vehicles.size() > 0) {
                    // Falls back to the first vehicle in getVehicles order. Recorded animations
                    // are dropped and initialSelectionDone is reset, so the next render scrolls to
                    // and animates the new current vehicle. With no vehicles, the current VIN is
                    // left unchanged.
                    final String vinToChange = vehicles.get(0).vin;
                    userManager.setCurrentVehicleId(vinToChange);
                    state.clearVehicleVins();
                    state.vehicleVins.remove(vinToChange);
                    initialSelectionDone = false;
                }
            }

            // If any single vehicle is uninitialized, every page gets the disabled garage icon,
            // not just that vehicle's page.
            boolean isVehicleNotInitialized = false;
            for (final VehicleVO vehicle : vehicles) {
                if (!vehicle.initialized) {
                    isVehicleNotInitialized = true;
                    break;
                }
            }

            final int vehicleSize = vehicles.size();
            if (vehicleSize != state.getVehicleCount()) {
                isRemoveRequired = true;
            }

            // Rebuild path: the models are discarded here and recreated one by one in the loop
            // below.
            if (initialization || isRemoveRequired) {
                state.vehicles.clear();
                initialSelectionDone = false;
                state.clearVehicleVins();
            }

            // storeVehicles is called on every reload with the full list. Its result marks all
            // models as driving when any vehicle is in a trip.
            final boolean inTrip = vehicleRepository.storeVehicles(vehicles);

            for (int index = 0; index < vehicleSize; index++) {

                final DashboardVehicleModel model;
                // In the rebuild path the list was just cleared, so a fresh model is created and
                // appended further down. Otherwise the model at the same index is overwritten in
                // place.
                if (initialization || isRemoveRequired) {
                    model = new DashboardVehicleModel();
                } else {
                    model = state.getVehicle(index);
                }

                final VehicleVO vehicle = vehicles.get(index);

                // While a trip type change is pending, every model gets hasFuelAnimation set,
                // which renderView turns into a greyed trip type label.
                final boolean tripTypeSwitchLoading = state.tripTypeUpdating;

                if (vehicle != null) {

                    model.isNetworkOnline = state.online;
                    model.vin = vehicle.vin;
                    model.vehiclePlate = vehicle.plate;
                    // Every vehicle shows the same trip type: the user's next trip type from
                    // settings, not a per-vehicle value.
                    model.tripType = settingsManager.getUserSettings().getNextTripType();

                    // The garage value is the total vehicle count; for example, "3" appears on
                    // every page when three vehicles exist.
                    model.myGarageValue = String.valueOf(vehicleSize);

                    model.vehiclePlate = vehicle.plate;
                    model.vehicleName = vehicle.model;

                    // If any vehicle in dashboard is undergoing a trip, disable triptype button
                    model.isDriving = inTrip;

                    model.hasFuelAnimation = tripTypeSwitchLoading;

                    // A vehicle counts as live only when the session manager supports it and an
                    // OBD connection is up. This chooses between the checkmark and the warning
                    // icon below.
                    final boolean isLive = vehicleRepository.isSupported(vehicle) && vehicleRepository.isObdConnected();

                    model.isLiveVehicle = isLive;

                    model.vehicleLastConnected = vehicle.lastConnected;

                    if (isLive) {
                        model.setConnectionStateIconId(R.drawable.icon_1_checkmark_default);

                    } else {
                        model.setConnectionStateIconId(R.drawable.icon_43_warning_active);
                    }

                    if (isVehicleNotInitialized) {
                        model.myGarageIconId = R.drawable.icon_nav_15_mygarage_disabled;
                    } else {
                        model.myGarageIconId = R.drawable.icon_nav_14_mygarage_default;
                    }

                    model.vehicleLocation = vehicle.location;

                    final VehicleStatusVO status = vehicle.status;
                    if (status != null) {
                        final Double fuelInVehicle = status.convertFuelLevel(settingsManager.getUserSettings());
                        final Double maxFuelLevelInVehicle = vehicle.getMaxFuelLevelIn(settingsManager.getUserSettings());
                        model.fuel = fuelInVehicle;
                        model.fuelUnitStringId = UnitUtils.getVolumeUnitResId(settingsManager.getUserSettings());
                        model.mileage = status.convertMileage(settingsManager.getUserSettings());
                        model.mileageUnitStringId = UnitUtils.getDistanceUnitResId(settingsManager.getUserSettings());
                        if (fuelInVehicle != null) {
                            // With fuel 30 and a maximum of 60 in the current unit, an animated
                            // VIN gets refuelProgress 50.0. A new VIN keeps progress at 0, and
                            // fuelAnimationPercent becomes 50.0.
                            if (state.containsVehicleVin(vehicle.vin)) {
                                model.refuelProgress = (float) (fuelInVehicle * 100.0 / maxFuelLevelInVehicle);
                            } else {
                                model.refuelProgress = 0.0f;
                                model.fuelAnimationPercent = (float) (fuelInVehicle * 100.0 / maxFuelLevelInVehicle);
                            }
                        } else {
                            model.refuelProgress = -1;
                        }
                        model.fuelIconResId = R.drawable.icon_38_fuel_default;
                    } else {
                        // Without a status, fuel and mileage are cleared, the bar is hidden with
                        // -1, and a different fuel icon is used. The unit string ids keep their
                        // earlier values.
                        model.fuel = null;
                        model.mileage = null;
                        model.refuelProgress = -1;
                        model.fuelIconResId = R.drawable.icon_37_fuel_default;
                    }
                }
                // Only newly created models are added; reused models are already in
                // state.vehicles.
                if (initialization || isRemoveRequired) {
                    state.vehicles.add(model);
                }
            }
            // A single publish, made after the whole list is consistent.
            state.publishState();
        }
    }

    private List<VehicleVO> getVehicles() {
        // Always passes true. Both reloadVehicles and the units handler index models against this
        // same list.
        return vehicleManager.getVehicles(true);
    }

    /**
     * Sends ShowVehicleAction for the first entry of getAllVehiclesSorted and returns true, or
     * returns false when that list is empty. The loop only ever looks at the first element.
     */
    final boolean showFirstVehicleIfAny() {

        final List<VehicleVO> vehicles = vehicleManager.getAllVehiclesSorted();
        boolean vehicleFound = false;

        for (final VehicleVO vehicle : vehicles) {
            sendToView(ShowVehicleAction.of(vehicle));
            vehicleFound = true;
            break;
        }

        return vehicleFound;
    }

    /**
     * @param position index of clicked card view
     * @param type     desired triptype of user
     */
    public final void changeTripType(final Integer position, final TripType type) {
        // Get currently logged in user's information
        final UserVO user = userManager.getUser();
        // First check whether there's a valid user login session.
        if (null != user) {
            // The session manager's isLoggedIn flag, together with the online flag, decides which
            // branch below runs.
            final boolean isLoggedIn = vehicleRepository.isLoggedIn();

            // A null trip type, like a missing user, returns without any feedback to the view.
            if (null != type) {
                // Only this branch calls the trip type manager. The flag and the reload first grey
                // out the labels; success then goes through TripTypeChangeCallback to
                // onTripTypeChanged, and failure goes through the lambda.
                if (!isLoggedIn && state.online) {
                    // reload vehicles to set loading animation for fuel and the button as disabled
                    state.tripTypeUpdating = true;
                    reloadVehicles(false);
                    // then change triptype
                    tripTypeManager.setNextTripType(user, type, new TripTypeChangeCallback(this, position, type),
                            error -> {
                                // On failure, the pending flag is cleared, a reload restores the
                                // label colors, and RefreshViewAction shows the send-data error.
                                state.tripTypeUpdating = false;
                                reloadVehicles(false);
                                sendToView(RefreshViewAction.getInstance());
                            });
                } else if (isLoggedIn) {
                    // When isLoggedIn is set, no request is made, and ShowNoConnectionAction shows
                    // the driving error dialog.
                    sendToView(ShowNoConnectionAction.getInstance());
                } else {
                    // The remaining case is not logged in and offline: ShowTripTypeErrorAction
                    // shows the network error dialog.
                    sendToView(ShowTripTypeErrorAction.getInstance());
                }
            }
        }
    }

    /**
     * Applies a successfully changed trip type to all vehicles and informs the view.
     *
     * @param position index of clicked card view
     * @param tripType new triptype of user
     */
    final void onTripTypeChanged(final Integer position, final TripType tripType) {
        // The flag is cleared and the new type is set on each model under the lock. The reload
        // that follows rereads the next trip type from settings and clears hasFuelAnimation on
        // every model.
        synchronized (state) {
            state.tripTypeUpdating = false;
            for (int index = 0; index < state.getVehicleCount(); index++) {
                state.getVehicle(index).tripType = tripType;
            }
        }

        reloadVehicles(false);
        sendToView(ShowTripTypeSuccessAction.getInstance());
    }

    @Override
    public final void loadData() {
        final DashboardView dashboardView = (DashboardView) getView();
        // Loading is delegated to the view's syncVehicles; the presenter fetches nothing itself
        // here.
        dashboardView.syncVehicles();
    }

    final void showVehicleName(final String vin) {
        sendToView(ShowVehicleNameAction.of(vin));
        // The VIN is recorded after ShowVehicleNameAction is sent, so renderView and
        // reloadVehicles then treat it as already animated.
        state.addVehicleVin(vin);
    }

    /**
     * Informs the view when the app is offline.
     *
     * @param isNetworkOnline {@code true} if online, {@code false} otherwise
     */
    public final void updateOnlineState(final boolean isNetworkOnline) {
        // Only the offline case sends PresenterInitAction; going online sends nothing.
        if (!isNetworkOnline) {
            sendToView(PresenterInitAction.getInstance());
        }
    }

    /**
     * Asks the view to check GPS.
     */
    public final void refreshView() {
        final DashboardView dashboardView = (DashboardView) getView();
        // Delegates straight to the view's GPS check; no state is read or changed.
        dashboardView.checkGps();
    }

}
