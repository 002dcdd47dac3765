// Stand-in for Play services GCM's INetworkTaskCallback binder interface (com.google.android.gms.gcm, not served by any registry here).
package com.google.android.gms.gcm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback through which a network task reports that it finished. */
public interface INetworkTaskCallback extends IInterface {

    void taskFinished(int result) throws RemoteException;

    abstract class Stub extends Binder implements INetworkTaskCallback {

        private static final String DESCRIPTOR = "com.google.android.gms.gcm.INetworkTaskCallback";
        static final int TRANSACTION_TASK_FINISHED = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** @return the callback behind the binder: the local object, or a proxy calling across */
        public static INetworkTaskCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof INetworkTaskCallback) {
                return (INetworkTaskCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_TASK_FINISHED) {
                data.enforceInterface(DESCRIPTOR);
                taskFinished(data.readInt());
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements INetworkTaskCallback {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void taskFinished(int result) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    remote.transact(TRANSACTION_TASK_FINISHED, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
