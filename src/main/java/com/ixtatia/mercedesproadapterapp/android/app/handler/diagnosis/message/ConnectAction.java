/*
 * Runs when an observable made from it is subscribed. It checks whether location may be used, then
 * either disconnects the service's Google API client or builds and connects a new one. The new
 * client reports connection callbacks and failures to the service itself, so location updates
 * start from the service's onConnected. The client lives in a service field that other code reads
 * and replaces.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message;

import com.ixtatia.mercedesproadapterapp.android.app.utils.GoogleApiClientUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Connects the Google API client to receive locations
 */
final class ConnectAction implements Observable.OnSubscribe {

    private final VehicleMessageService service;

    ConnectAction(VehicleMessageService service) {
        this.service = service;
    }

    @Override
    public final void call(Object o) {
        boolean permitted = PermissionUtils.canUseLocation(service.getApplicationContext(), service.settingsManager);
        if (!permitted) {
            GoogleApiClientUtils.disconnect(service.googleApiClient);
        } else {
            // A new client is built only when none exists or the current one is neither connecting
            // nor connected, so repeated subscriptions during a connection attempt do nothing.
            if (service.googleApiClient == null || (!service.googleApiClient.isConnecting() && !service.googleApiClient.isConnected())) {
                service.googleApiClient = new GoogleApiClient.Builder(service.getApplicationContext())
                        .addConnectionCallbacks(service)
                        .addOnConnectionFailedListener(service)
                        .addApi(LocationServices.API)
                        .build();

                GoogleApiClient client = service.googleApiClient;
                if (client != null && !client.isConnected()) {
                    client.connect();
                }
                GoogleApiClient connectingClient = service.googleApiClient;
                TimeUnit unit = TimeUnit.SECONDS;
                if (connectingClient != null && !connectingClient.isConnected()) {
                    // Waits up to 60 seconds on the subscribing thread; connectGoogleClient
                    // subscribes on the io scheduler, so the main thread is not held.
                    connectingClient.blockingConnect(60L, unit);
                }
            }
        }
    }
}
