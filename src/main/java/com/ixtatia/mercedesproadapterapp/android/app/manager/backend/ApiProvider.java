/*
 * Declares how callers get the four REST service interfaces: one for the application backend and
 * three for gateway services. Each method receives the Context that the endpoint URL is built
 * from.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.backend;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.InitiationApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.MobileDeviceApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.SettingsApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.TripsApi;

/**
 * Provides messaging/REST APIs definitions.
 */
public interface ApiProvider {

    /**
     * In RetrofitApiProvider, a null context here gives an empty endpoint URL.
     */
    InitiationApi provideAppBackendService(Context context);

    MobileDeviceApi provideDriverGatewayService(Context context);

    TripsApi provideTripGatewayService(Context context);

    SettingsApi provideSettingsGatewayService(Context context);
}
