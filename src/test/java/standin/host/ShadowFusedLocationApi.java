/*
 * Stands in for the fused location provider of Google Play services on the device, as
 * LocationServices.FusedLocationApi reaches it through a connected client (the library's
 * implementation class, com.google.android.gms.internal.location.zzq): Play services draws its
 * fixes from the device's location providers, here Robolectric's LocationManager (a test sets a
 * fix with ShadowLocationManager#simulateLocation). A listener gets each fix (the request's
 * intervals are not applied) on the looper of the thread that asked, until it is removed or its
 * client disconnects.
 */
package standin.host;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.google.android.gms.internal.location.zzq")
public class ShadowFusedLocationApi {

    /** Per listener: the client it was asked through and its forwarder at the LocationManager. */
    private static final Map<LocationListener, Forwarder> listeners = new HashMap<>();

    @Implementation
    protected Location getLastLocation(GoogleApiClient client) {
        return locationManager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Implementation
    protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener) {
        final Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("requestLocationUpdates must be called on a Looper thread");
        }
        synchronized (listeners) {
            remove(listener);
            final Forwarder forwarder = new Forwarder(client, listener);
            listeners.put(listener, forwarder);
            locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    0L, 0f, forwarder, looper);
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Implementation
    protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        locationManager(client);
        synchronized (listeners) {
            remove(listener);
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    /** Play services drops the listeners of a client that disconnects. */
    static void disconnected(GoogleApiClient client) {
        synchronized (listeners) {
            for (Iterator<Forwarder> i = listeners.values().iterator(); i.hasNext(); ) {
                final Forwarder forwarder = i.next();
                if (forwarder.client == client) {
                    systemService(client).removeUpdates(forwarder);
                    i.remove();
                }
            }
        }
    }

    @Resetter
    public static void reset() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    private static void remove(LocationListener listener) {
        final Forwarder old = listeners.remove(listener);
        if (old != null) {
            systemService(old.client).removeUpdates(old);
        }
    }

    /** As the library checks: a client connected with LocationServices.API. */
    private static LocationManager locationManager(GoogleApiClient client) {
        if (client == null || !client.hasConnectedApi(LocationServices.API)) {
            throw new IllegalStateException("GoogleApiClient is not connected with LocationServices.API");
        }
        return systemService(client);
    }

    private static LocationManager systemService(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static final class Forwarder implements android.location.LocationListener {

        final GoogleApiClient client;
        final LocationListener listener;

        Forwarder(GoogleApiClient client, LocationListener listener) {
            this.client = client;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }
    }
}
