package com.ixtatia.mercedesproadapterapp.android.app.handler.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.os.Bundle;

import com.ixtatia.mercedesproadapterapp.android.R;

import java.util.List;

/**
 * Holds only static helpers for the one sync account that the sync adapters share.
 */
public final class SyncAccountUtils {
    /**
     * Adds the sync account if needed and sets up periodic syncing
     * for the given authority.
     *
     * @param context Context
     * @param authority Content Authority
     * @param syncInterval Syncing interval in seconds
     * @return the sync account
     */
    public static Account setupAccount(Context context, String authority, int syncInterval) {
        String accountName = context.getString(R.string.vehicleSyncAccountName_Android);
        String accountType = context.getString(R.string.syncAccountType);
        Account account = new Account(accountName, accountType);
        try {
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            // A false result also covers an account that already exists. The periodic-sync check
            // below then decides whether setup runs again.
            if (!accountManager.addAccountExplicitly(account, null, null)) {
                // The account exists or some error occurred, so check whether periodic sync is already set up
                List<PeriodicSync> periodicSyncList = ContentResolver.getPeriodicSyncs(account, authority);
                // Any existing periodic sync for this authority means setup already ran, so the
                // syncable and automatic flags are left as they are.
                if (periodicSyncList.size() > 0) {
                    return account;
                }
            }
            // A value of 1 marks the account as syncable for this authority.
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            // Recommend a schedule for automatic synchronization. The system may modify this based on other scheduled syncs and network utilization.
            ContentResolver.addPeriodicSync(
                    account,
                    authority,
                    Bundle.EMPTY,
                    syncInterval);
        } catch (SecurityException se) {
            // The account could not be added; it is returned anyway
        }
        // Callers always get an account object, even when registration or sync setup failed.
        return account;
    }


}
