/*
 * A stub account authenticator that exists only so the sync framework has an account type to work
 * with. Account creation and credential confirmation return null, and every other authenticator
 * request throws UnsupportedOperationException. Accounts come from
 * AccountManager.addAccountExplicitly in SyncAccountUtils, not from addAccount here.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

/**
 * Stub authenticator used only for syncing. It creates no accounts
 * and supports no auth tokens.
 */
public final class StubAuthenticator extends AbstractAccountAuthenticator {
    /**
     * The superclass keeps the context and builds the binder that StubAuthenticatorService returns
     * from getIBinder.
     */
    public StubAuthenticator(Context context) {
        super(context);
    }

    @Override
    public final Bundle editProperties(AccountAuthenticatorResponse response,
            String accountType) {
        // The stub has no account properties to edit, so this request fails at once.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle addAccount(AccountAuthenticatorResponse response,
            String accountType, String authTokenType,
            String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // No result bundle is returned, and no account-creation flow is started.
        return null;
    }

    @Override
    public final Bundle confirmCredentials(AccountAuthenticatorResponse response,
            Account account,
            Bundle options) throws NetworkErrorException {
        // Returning null hands back no confirmation result, because the stub holds no credentials
        // to check.
        return null;
    }

    @Override
    public final Bundle getAuthToken(AccountAuthenticatorResponse response,
            Account account, String authTokenType, Bundle options)
            throws NetworkErrorException {
        // The stub issues no auth tokens, so a token request fails here instead of returning an
        // empty bundle.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle updateCredentials(AccountAuthenticatorResponse response,
            Account account, String authTokenType, Bundle options)
            throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle hasFeatures(AccountAuthenticatorResponse response,
            Account account, String[] features) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

}
