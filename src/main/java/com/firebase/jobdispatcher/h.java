package com.firebase.jobdispatcher;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.gcm.INetworkTaskCallback;

final class h implements JobCallback {
    private final INetworkTaskCallback a;

    public h(IBinder binder) {
        // Wraps the binder in the INetworkTaskCallback client interface.
        a = INetworkTaskCallback.Stub.asInterface(binder);
    }

    @Override
    public final void jobFinished(int result) {
        try {
            a.taskFinished(result);
            return;
        } catch (RemoteException e) {
            // A RemoteException is rethrown unchecked, so callers need not declare it but still
            // see the failure.
            throw new RuntimeException(e);
        }
    }
}
