/*
 * A sync adapter that runs trip synchronization for the sync account. requestSync makes sure the
 * account and its periodic sync exist, then asks for an immediate manual sync. The framework then
 * calls onPerformSync on its sync thread. That method broadcasts progress 0 and checks that a user
 * is signed in and, where the resource flag requires it, that the security provider can be
 * installed. Only after both checks pass does it call tripManager.syncTrips with a callback that
 * broadcasts progress 1. Each failed check broadcasts 2, posts a SYNC_ERROR event and updates the
 * SyncResult counters.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.SyncAccountUtils;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripSyncEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SecurityProviderUtils;

public final class TripSyncAdapter extends AbstractThreadedSyncAdapter {
    public static String TAG = "TripSyncAdapter: ";

    /**
     * Used only to post SYNC_ERROR events when a sync is refused.
     */
    private final AppEventBus eventBus;

    private TripManager tripManager;
    private UserManager userManager;
    private final SettingsManager syncManager;

    public TripSyncAdapter(Context context,
            TripManager tripManager,
            UserManager userManager,
            AppEventBus eventBus,
            SettingsManager syncManager) {
        // autoInitialize is true and allowParallelSyncs is false, so this adapter runs only one
        // sync at a time, even across accounts.
        super(context, true, false);
        this.tripManager = tripManager;
        this.userManager = userManager;
        this.eventBus = eventBus;
        this.syncManager = syncManager;
    }

    /**
     * Builds extras for a one-off sync, makes sure the account is set up, then queues the sync for
     * the trip authority.
     */
    public static void requestSync(Context context) {

        Bundle syncSettingsBundle = new Bundle();

        // Manual lets the sync run even when automatic sync is off. Expedited puts it ahead of
        // other queued syncs.
        syncSettingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        syncSettingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        // A failed request is not rescheduled by the framework, so the caller must request again.
        syncSettingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, true);

        String contentAuthority = context.getString(R.string.tripSyncContentAuthority);
        int syncIntervalSeconds = context.getResources().getInteger(R.integer.tripSyncIntervalSeconds);
        // The account is returned even if adding it failed, so the request below still goes out.
        Account account = SyncAccountUtils.setupAccount(context, contentAuthority, syncIntervalSeconds);
        ContentResolver.requestSync(account, contentAuthority, syncSettingsBundle);
    }

    @Override
    public final void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, final SyncResult syncResult) {
        // Progress 0 is sent before any check, so listeners see a start even when the sync is
        // refused right away.
        sendProgress(0);

        final UserVO user = userManager.getUser();
        // Both the authenticated flag and a non-null user are required. Failing either counts as
        // an auth exception in the result.
        if (!userManager.isAuthenticated() || user == null) {
            sendProgress(2);
            eventBus.post(new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_ERROR));
            syncResult.stats.numAuthExceptions++;
            return;
        }

        final Context mContext = getContext();

        // The security provider is installed only when the googlePlayServicesRequired resource is
        // true. If that install fails, the sync stops and the failure counts as an I/O exception.
        boolean googleApiServicesRequired = mContext.getResources().getBoolean(R.bool.googlePlayServicesRequired);

        // Do not sync when Google Play services are required and the security provider cannot be installed
        if (googleApiServicesRequired && !SecurityProviderUtils.installSecurityProvider(mContext, syncResult)) {
            sendProgress(2);

            eventBus.post(new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_ERROR));
            syncResult.stats.numIoExceptions++;
            return;
        }

        SyncStartCallback startCallback = new SyncStartCallback(this);
        new SyncErrorCallback(this, syncResult);
        // Only the start callback is handed to the trip manager, and onPerformSync returns right
        // after this call.
        tripManager.syncTrips(startCallback);
    }

    /**
     * Broadcasts the sync progress: 0 when started, 1 when finished, 2 on error.
     */
    void sendProgress(int progress) {
        // Send progress broadcast
        final Intent progressIntent = new Intent();
        // The broadcast action is the trip content authority string, so receivers must filter on
        // that same value.
        progressIntent.setAction(getContext().getString(R.string.tripSyncContentAuthority));

        // Progress update
        progressIntent.putExtra("EXTRA_PROGRESS", progress);

        // EXTRA_DATA is the fixed value -1 on every progress broadcast.
        progressIntent.putExtra("EXTRA_DATA", -1);

        getContext().sendBroadcast(progressIntent);
    }

}
