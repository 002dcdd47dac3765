/*
 * Runs the vehicle sync when the platform sync framework calls onPerformSync on its worker thread,
 * and lets other code request a run through requestSync. A run checks, in order, that the session
 * is ready, that a user is authenticated, and, when the resources require it, that the security
 * provider installs. Any failed check posts an ERROR finish event and stops. Otherwise the handler
 * stores fresh vehicles and the sync time is stamped. Progress is broadcast with the authority
 * string as the action.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.SyncAccountUtils;
import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.RestartWorkflowTask;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnSyncFinishedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SecurityProviderUtils;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManagementErrorType;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;

public final class VehicleSyncAdapter extends AbstractThreadedSyncAdapter {

    private VehicleSyncHandler vehicleSyncHandler;
    private UserManager userManager;
    private SessionManager sessionManager;
    private final AppEventBus appEventBus;
    private final SettingsManager settingsManager;

    public VehicleSyncAdapter(Context context, VehicleSyncHandler vehicleSyncHandler,
        UserManager userManager, SessionManager sessionManager,
        @NonNull final com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus appEventBus,
        @NonNull final SettingsManager settingsManager) {
        // autoInitialize is true and parallel syncs are off, so the framework runs at most one
        // sync at a time on this adapter.
        super(context, true, false);

        this.vehicleSyncHandler = vehicleSyncHandler;
        this.userManager = userManager;
        this.sessionManager = sessionManager;
        this.appEventBus = appEventBus;
        this.settingsManager = settingsManager;
    }

    /**
     * Requests a manual, expedited run that the framework will not retry, on the account
     * SyncAccountUtils.setupAccount returns for the configured interval in seconds.
     */
    public static void requestSync(final Context c) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, true);

        String authority = getAuthority(c);
        Account account =
            SyncAccountUtils.setupAccount(c, authority, c.getResources().getInteger(R.integer.vehicleSyncIntervalSeconds));

        ContentResolver.requestSync(account, authority, bundle);
    }

    /**
     * The same string is the broadcast action in sendProgress, so progress receivers must filter
     * on it.
     */
    public static String getAuthority(@NonNull final Context c) {

        return c.getString(R.string.vehicleSyncContentAuthority);
    }

    public static String logPrefix = "VehicleSyncAdapter: ";

    @Override
    public final void onPerformSync(Account account, Bundle extras, String authority,
        ContentProviderClient provider, SyncResult syncResult) {

        // Status 0 marks the start; -1 means no error code.
        sendProgress(0, -1);
        // The early returns below post ERROR but send no status 1 or 2, so a broadcast receiver
        // sees only the start.
        if (!sessionManager.isReady()) {
            /*
             the framework is not initialized.
             we cannot request an update
             */
            appEventBus.post(new OnSyncFinishedEvent(OnSyncFinishedEvent.RESULT.ERROR));
            return;
        }

        final UserVO user = userManager.getUser();

        // Unlike the session check, this failure also counts as an auth exception in syncResult.
        if (!userManager.isAuthenticated() || user == null) {
            /*
             the user is not authenticated.
             we cannot request an update
             */
            appEventBus.post(new OnSyncFinishedEvent(OnSyncFinishedEvent.RESULT.ERROR));
            syncResult.stats.numAuthExceptions++;
            return;
        }

        // The security provider is checked only when the googlePlayServicesRequired resource is
        // true; a failed install counts as an I/O exception.
        if (getContext().getResources().getBoolean(R.bool.googlePlayServicesRequired)
            && !SecurityProviderUtils.installSecurityProvider(getContext(), syncResult)) {
            // the security provider cannot be installed, do not sync
            appEventBus.post(new OnSyncFinishedEvent(OnSyncFinishedEvent.RESULT.ERROR));
            syncResult.stats.numIoExceptions++;
            return;
        }

        try {
            // False covers both a null vehicle list from the session and a false result from
            // setVehicles.
            if (vehicleSyncHandler.syncVehicles(user)) {
                // vehicles got updated, reset the cyclic diagnosis interval
                new RestartWorkflowTask(getContext()).execute();
            }

            sendProgress(1, -1);

            final UserSettings userSettings = settingsManager.getUserSettings();
            // Reached only without a BackendCommException, so a failed run keeps the previous sync
            // time.
            userSettings.setVehiclesSyncTimestamp(DateUtils.currentTimeMillis());
        } catch (BackendCommException exception) {
            syncResult.stats.numIoExceptions++;

            // True only when the exception has no status code and its cause is an
            // AuthenticationException with a non-null error type and an INVALID_GRANT
            // auth-management type.
            boolean credentialsInvalid = exception.getStatusCode() == null
                && (exception.getCause() != null
                && exception.getCause() instanceof AuthenticationException
                && ((AuthenticationException) exception.getCause()).getErrorType() != null
                && ((AuthenticationException) exception
                .getCause())
                .getAuthManagementErrorType() ==
                AuthManagementErrorType.INVALID_GRANT
            );

            // For example, a status code of 503 yields 503; an INVALID_GRANT cause with no status
            // yields 401; no status and no such cause leaves -1.
            int error = -1;
            if (credentialsInvalid) {
                error = 401;
            } else {
                if (exception.getStatusCode() != null) {
                    error = exception.getStatusCode();
                }
            }

            sendProgress(2, error);
        }

        // Also reached after a BackendCommException, because the catch does not return; that
        // failure shows only in syncResult and the status-2 broadcast.
        appEventBus.post(new OnSyncFinishedEvent(OnSyncFinishedEvent.RESULT.OK));
    }

    // status: 0 = started, 1 = finished, 2 = error; data: error code or -1
    private void sendProgress(int status, int data) {

        // Receivers read the int extras EXTRA_PROGRESS and EXTRA_DATA.
        Intent intent = new Intent();
        intent.setAction(getContext().getString(R.string.vehicleSyncContentAuthority));
        intent.putExtra("EXTRA_PROGRESS", status);
        intent.putExtra("EXTRA_DATA", data);
        getContext().sendBroadcast(intent);
    }

}
