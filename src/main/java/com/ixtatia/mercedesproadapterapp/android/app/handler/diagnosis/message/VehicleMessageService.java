/*
 * Bound Android service that records vehicle status entries with the device location while it
 * runs. onCreate injects the managers, starts a Google API client connection, records "Started"
 * alongside a session-manager disconnect, and schedules a task every 20 seconds that reconnects
 * and records "Driving". Once connected, the client delivers high-accuracy location updates to
 * onLocationChanged, which keeps the best fix in lastLocation for the status actions to read.
 * onDestroy cancels the schedule, records "Stopped", removes updates and disconnects the client.
 * The action classes in this package read and write the package-private fields directly.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.utils.GoogleApiClientUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

/**
 * Service that periodically records vehicle status messages together with the device location.
 */
public class VehicleMessageService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private final String logTag ="VehicleMessageService: ";
    /**
     * Returned from onBind; it declares no methods, so binding clients get no API through it.
     */
    private final IBinder binder = new LocalBinder();

    @Inject
    protected SessionManager dataManager;
    @Inject
    protected SettingsManager settingsManager;

    /**
     * Null until ConnectAction first builds a client; replaced there on the io scheduler.
     */
    GoogleApiClient googleApiClient;

    /**
     * The best location received so far
     */
    Location lastLocation;

    /**
     * The location recorded with the last status
     */
    Location lastUploadedLocation;

    private ScheduledExecutorService executor;
    private ScheduledFuture<?> uploadTask;
    /**
     * Prevents a second periodic task if onCreate runs again on the same instance; reset in
     * onDestroy.
     */
    private boolean scheduled;

    private final class LocalBinder extends Binder {
        //noop
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        DVFAApplication.getComponent(getApplicationContext()).injectVehicleMessageService(this);
        // The connection is made asynchronously, so the "Started" entry may be recorded before any
        // location exists and carry -1 values.
        connectGoogleClient();
        Observable.merge(uploadPendingData(), sendStatus("Started"))
                .subscribe();

        if (!scheduled) {
            scheduled = true;
            executor = Executors.newSingleThreadScheduledExecutor();
            // First run after 20 seconds, then every 20 seconds on the single scheduler thread; if
            // a run throws, later runs are suppressed.
            uploadTask = executor.scheduleAtFixedRate(PeriodicUploadTask.create(this), 20L
                    , 20L, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onDestroy() {
        if (uploadTask != null) {
            // cancel(true) interrupts a run in progress, such as one waiting in blockingConnect.
            uploadTask.cancel(true);
        }
        if (executor != null) {
            executor.shutdown();
        }
        scheduled = false;
        // Subscribed without waiting; the work runs on the io scheduler while the service tears
        // down.
        Observable.merge(sendStatus("Stopped"), uploadPendingData())
                .subscribe();

        GoogleApiClient client = googleApiClient;
        if (client != null && client.isConnected()) {
            // Removing updates needs a connected client, so a client that is still connecting is
            // only disconnected.
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        }
        if (client != null) {
            GoogleApiClientUtils.disconnect(client);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates aim for every 2 seconds but may arrive as often as every second when other
        // requests supply fixes.
        request.setInterval(2000L);
        request.setFastestInterval(1000L);
        GoogleApiClient client = googleApiClient;
        if (client != null && client.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(client, request, this);
        }
    }

    /**
     * Keeps the better of the new location and the current best location,
     * judged by age, accuracy and provider.
     *
     * @param location most recent location update.
     */
    @Override
    public void onLocationChanged(Location location) {
        Location currentBestLocation = lastLocation;
        boolean isBetterLocation = false;

        if (currentBestLocation == null) {
            // A new location is always better than no location
            isBetterLocation = true;
        } else {
            // Check whether the new location fix is newer or older
            final long timeDelta = location.getTime() - currentBestLocation.getTime();

            final boolean isSignificantlyNewer = timeDelta > 120000L;
            final boolean isSignificantlyOlder = timeDelta < -120000L;
            final boolean isNewer = timeDelta > 0;

            // If it's been more than two minutes since the current location, use the new location
            // because the user has likely moved
            if (isSignificantlyNewer) {
                isBetterLocation = true;
            } else if (isSignificantlyOlder) {
                // If the new location is more than two minutes older, it must be worse
                isBetterLocation = false;
            } else {
                // Check whether the new location fix is more or less accurate
                final int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                final boolean isLessAccurate = accuracyDelta > 0;
                final boolean isMoreAccurate = accuracyDelta < 0;
                final boolean isSignificantlyLessAccurate = accuracyDelta > 200;
                final String provider = location.getProvider();
                final String currentProvider = currentBestLocation.getProvider();

                // Null-safe comparison: two null providers count as the same.
                final boolean isFromSameProvider = provider == null ? currentProvider == null : provider.equals(currentProvider);
                // Determine location quality using a combination of timeliness and accuracy
                if (isMoreAccurate) {
                    isBetterLocation = true;
                } else if (isNewer && !isLessAccurate) {
                    isBetterLocation = true;
                } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                    isBetterLocation = true;
                }
            }
        }
        if (isBetterLocation) {
            lastLocation = location;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        //noop
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The periodic task calls connectGoogleClient again within 20 seconds.
        GoogleApiClientUtils.disconnect(googleApiClient);
    }

    /**
     * Fire-and-forget: ConnectAction runs on the io scheduler and may block there up to 60
     * seconds.
     */
    final void connectGoogleClient() {
        Observable.create(new ConnectAction(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    final Observable<Void> sendStatus(final String status) {
        // Without permission both stored fixes are cleared before the action is created, so the
        // entry normally records -1 values.
        boolean permitted = PermissionUtils.canUseLocation(getApplicationContext(), settingsManager);
        if (!permitted) {
            lastUploadedLocation = null;
            lastLocation = null;
        }
        // Nothing is recorded until the caller subscribes.
        return Observable.create(new SendStatusAction(this, status))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private Observable<Void> uploadPendingData() {
        return Observable.create(new UploadAction(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
