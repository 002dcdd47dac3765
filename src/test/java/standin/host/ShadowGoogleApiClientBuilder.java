/*
 * Stands in for Google Play services on the device as a GoogleApiClient reaches it: the library's
 * client binds to the Play services app and connects there. The stand-in device has Play services
 * installed and up to date, so a client connects as soon as it is asked to, and its connection
 * callbacks run on the main thread, as the library calls them. The APIs behind a connected client
 * are the device's (ShadowFusedLocationApi for LocationServices.API).
 */
package standin.host;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Records what the app passes to a GoogleApiClient.Builder and, on build(), hands it all to a
 * Client; each add method returns the real builder, so the app's chained calls keep working on the
 * same object.
 */
@Implements(GoogleApiClient.Builder.class)
public class ShadowGoogleApiClientBuilder {

    /**
     * The Builder these shadowed calls belong to; returning it from the add methods makes chaining
     * give back the real Builder rather than this shadow.
     */
    @RealObject
    private GoogleApiClient.Builder builder;
    private Context context;
    /**
     * Only APIs added here count in hasConnectedApi; a client built without LocationServices.API
     * makes ShadowFusedLocationApi throw IllegalStateException.
     */
    private final List<Api<?>> apis = new ArrayList<>();
    private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();
    /**
     * Passed on to the client, but the client never calls them, since connecting here never fails.
     */
    private final List<GoogleApiClient.OnConnectionFailedListener> failedListeners = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
        // Stored as the application context, so the built client's getContext(), which
        // ShadowFusedLocationApi uses to reach the LocationManager, gives the application context.
        this.context = context.getApplicationContext();
    }

    @Implementation
    protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener) {
        callbacks.add(listener);
        return builder;
    }

    @Implementation
    protected GoogleApiClient.Builder addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
        failedListeners.add(listener);
        return builder;
    }

    @Implementation
    protected GoogleApiClient.Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
        apis.add(api);
        return builder;
    }

    @Implementation
    protected GoogleApiClient build() {
        // The client copies these lists, so adding to the builder after build() does not change a
        // client already built.
        return new Client(context, apis, callbacks, failedListeners);
    }

    /** A client of the device's Play services: connected once connect() was called, until disconnect(). */
    static final class Client extends GoogleApiClient {

        private final Context context;
        private final List<Api<?>> apis;
        private final List<ConnectionCallbacks> callbacks;
        private final List<OnConnectionFailedListener> failedListeners;
        /**
         * Connection callbacks are posted here, so onConnected never runs inside connect() itself;
         * a test sees it only after the main looper runs the posted task.
         */
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean connected;

        Client(Context context, List<Api<?>> apis, List<ConnectionCallbacks> callbacks,
                List<OnConnectionFailedListener> failedListeners) {
            this.context = context;
            this.apis = new ArrayList<>(apis);
            // Copy-on-write lists let callbacks register or unregister while the posted loop
            // iterates them, without a ConcurrentModificationException.
            this.callbacks = new CopyOnWriteArrayList<>(callbacks);
            this.failedListeners = new CopyOnWriteArrayList<>(failedListeners);
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public Looper getLooper() {
            return Looper.getMainLooper();
        }

        @Override
        public synchronized void connect() {
            // A second connect() while connected posts nothing, so callbacks hear onConnected once
            // per connection.
            if (connected) {
                return;
            }
            connected = true;
            main.post(() -> {
                for (ConnectionCallbacks callback : callbacks) {
                    // Checked for each callback, so a disconnect() made after connect() but before
                    // the posted task runs, or made by an earlier callback, keeps the remaining
                    // callbacks from hearing onConnected.
                    if (connected) {
                        callback.onConnected((Bundle) null);
                    }
                }
            });
        }

        @Override
        public ConnectionResult blockingConnect() {
            return blockingConnect(0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            // The timeout is not used, since connecting succeeds at once; the SUCCESS result is
            // returned before onConnected is delivered on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("blockingConnect must not be called on the UI thread");
            }
            connect();
            return new ConnectionResult(ConnectionResult.SUCCESS);
        }

        @Override
        public synchronized void disconnect() {
            connected = false;
            // Drops this client's location listeners at the LocationManager; a later connect()
            // does not bring them back.
            ShadowFusedLocationApi.disconnected(this);
        }

        @Override
        public void reconnect() {
            // Because connected is false when connect() runs, the callbacks are posted again, as
            // for a first connection.
            disconnect();
            connect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            // Connecting completes inside connect(), so there is no in-between state to report.
            return false;
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            return connected && apis.contains(api);
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            // Example: a connected client built with only LocationServices.API, asked about any
            // other API, gets API_UNAVAILABLE; after disconnect() every API gets it.
            return new ConnectionResult(hasConnectedApi(api) ? ConnectionResult.SUCCESS : ConnectionResult.API_UNAVAILABLE);
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public void stopAutoManage(androidx.fragment.app.FragmentActivity activity) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks listener) {
            // A callback added before the posted task runs is included, since the loop reads the
            // list when the task runs; one added afterwards waits for the next connection.
            callbacks.add(listener);
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
            return callbacks.contains(listener);
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.remove(listener);
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return failedListeners.contains(listener);
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.remove(listener);
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.println(prefix + "Play services stand-in client connected=" + connected + " apis=" + apis);
        }
    }
}
