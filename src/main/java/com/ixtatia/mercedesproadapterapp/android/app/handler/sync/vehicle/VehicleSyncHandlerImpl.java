/*
 * Loads the user's vehicles through the session manager and hands them to the vehicle manager to
 * store, returning its result. The constructor registers the handler on the app event bus, so it
 * also reacts to events. A failed framework response carrying a handled problem requests a new
 * vehicle sync. A deletion that leaves no active vehicles posts a cyclic diagnosis stop, and a
 * first vehicle created while the toggle is off posts a start. The four response-event overrides
 * hand each event to BaseResponseHandler.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.BaseResponseHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAccBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAppBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCyclicDiagnosisStartEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCyclicDiagnosisStopEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnFrameworkBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnMessagingBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnVehicleCreatedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnVehicleMarkedAsDeletedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public final class VehicleSyncHandlerImpl extends BaseResponseHandler implements VehicleSyncHandler {

    private final Context context;

    private final VehicleManager vehicleManager;

    private final SessionManager sessionManager;

    /**
     * When enabled, handleVehicleCreatedEvent posts no start event.
     */
    private final ToggleModel toggleModel;

    private final AppEventBus appEventBus;

    @Inject
    public VehicleSyncHandlerImpl(final Context context,
        final VehicleManager vehicleManager,
        final SessionManager sessionManager,
        final ToggleModel toggleModel,
        final AppEventBus appEventBus) {
        this.context = context;
        this.vehicleManager = vehicleManager;
        this.sessionManager = sessionManager;
        this.toggleModel = toggleModel;
        this.appEventBus = appEventBus;

        // Registering here means events can reach the instance as soon as it is built, before the
        // factory runs member injection.
        appEventBus.register(this);
    }

    @Override
    public final boolean syncVehicles(@NonNull UserVO user) throws BackendCommException {

        // A BackendCommException thrown here propagates to the sync adapter; a null list means
        // there is nothing to store and counts as no update.
        List<VehicleVO> backendVehicles = sessionManager.loadVehicles(user);
        if (backendVehicles == null) {
            return false;
        }

        // persist the backend vehicles in the database
        final VehicleManager.Callback2 callback = DefaultCallback.getInstance();
        DefaultVehicleListener.getInstance();
        // The shared DefaultCallback is passed, and setVehicles' return value becomes this
        // method's result.
        return vehicleManager.setVehicles(backendVehicles, callback);

    }

    // messages, exception handling, etc...

    private static boolean isHandledProblem(final BackendCommException.Problem problem) {

        // A null problem never matches, so it triggers no sync.
        if (problem == null) {
            return false;
        }

        // Linear scan over the three constants using reference equality, which matches enum
        // constants exactly.
        for (final BackendCommException.Problem handledProblem : VehicleSyncConstants.HANDLED_PROBLEMS) {

            if (handledProblem == problem) {
                return true;
            }
        }

        return false;
    }

    @NonNull
    public final VehicleManager.Listener getVehicleListener() {

        // Returns the same instance on every call.
        return DefaultVehicleListener.getInstance();
    }

    @NonNull
    @Override
    public final String getLogTag() {
        return "VehicleSyncHandler: ";
    }

    @Override
    protected final void onAccResponse(@NonNull final OnAccBackendResponseEvent response) {
        // nothing to do here
    }

    @Override
    protected final void onMessagingResponse(@NonNull OnMessagingBackendResponseEvent response) {
        // nothing to do here
    }

    @Override
    protected final void onAppResponse(@NonNull final OnAppBackendResponseEvent response) {
        // nothing to do here
    }

    @Override
    protected final void onFrameworkResponse(@NonNull final OnFrameworkBackendResponseEvent response) {

        // Responses without an exception are ignored.
        if (response.getException() != null) {
            final BackendCommException.Problem problem = response.getException().getProblem();

            if (isHandledProblem(problem)) {
                // Requests a manual, expedited sync that the framework will not retry.
                VehicleSyncAdapter.requestSync(context);
            }
        }
    }

    @Override
    protected final BackendApi[] getBackendApis() {
        // Returns the shared constant array itself, not a copy.
        return VehicleSyncConstants.BACKEND_APIS;
    }

    @Override
    public final void cancel() {
        // The account is rebuilt from the name and type resources; ContentResolver.cancelSync
        // affects a sync only when this account and the authority match the ones it was requested
        // with.
        final Account account = new Account(context.getString(R.string.vehicleSyncAccountName_Android),
                context.getString(R.string.syncAccountType));
        ContentResolver.cancelSync(account, VehicleSyncAdapter.getAuthority(context));
    }

    @NonNull
    public final VehicleManager.Callback2 getCallback() {
        // The same instance that syncVehicles passes to setVehicles.
        return DefaultCallback.getInstance();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public final void handleVehicleMarkedAsDeletedEvent(@NonNull OnVehicleMarkedAsDeletedEvent event) {

        // no vehicle in this app anymore
        if (vehicleManager.getActiveVehicles().isEmpty()) {
            appEventBus.post(new OnCyclicDiagnosisStopEvent());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public final void handleVehicleCreatedEvent(@NonNull final OnVehicleCreatedEvent event) {

        // this is the first vehicle in Garage of this application
        if (event.getLastDbVehicleCount() == 0 && !toggleModel.isEnabled()) {
            appEventBus.post(new OnCyclicDiagnosisStartEvent());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    @Override
    public final void handleAccResponseEvent(@NonNull final OnAccBackendResponseEvent accResponseEvent) {

        // With no thread mode given, the event bus calls this on the posting thread; the event
        // goes unchanged to BaseResponseHandler.
        super.handleAccResponseEvent(accResponseEvent);
    }

    @SuppressWarnings("unused")
    @Subscribe
    @Override
    public final void handleAppResponseEvent(@NonNull final OnAppBackendResponseEvent appResponseEvent) {

        // Called on the posting thread; the event goes unchanged to the base class.
        super.handleAppResponseEvent(appResponseEvent);
    }

    @SuppressWarnings("unused")
    @Subscribe
    @Override
    public final void handleFrameworkResponseEvent(@NonNull final OnFrameworkBackendResponseEvent frameworkResponseEvent) {

        // Called on the posting thread; the event goes unchanged to the base class.
        super.handleFrameworkResponseEvent(frameworkResponseEvent);
    }

    @SuppressWarnings("unused")
    @Subscribe
    @Override
    public final void handleMessagingResponseEvent(@NonNull final OnMessagingBackendResponseEvent messagingResponseEvent) {

        // Called on the posting thread; the event goes unchanged to the base class.
        super.handleMessagingResponseEvent(messagingResponseEvent);
    }
}
