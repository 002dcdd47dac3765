/*
 * Reports a finished job's result over a binder to a remote task callback, wrapping any
 * RemoteException in an unchecked RuntimeException so that JobCallback callers need not handle it.
 */
package com.firebase.jobdispatcher;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.gcm.INetworkTaskCallback;

final class GooglePlayJobCallback implements JobCallback {
    private final INetworkTaskCallback callback;

    public GooglePlayJobCallback(IBinder binder) {
        callback = INetworkTaskCallback.Stub.asInterface(binder);
    }

    @Override
    public final void jobFinished(int result) {
        try {
            callback.taskFinished(result);
            return;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
