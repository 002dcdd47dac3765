/*
 * Builds Retrofit service interfaces for the application backend and for three gateway paths under
 * the same base URL from resources. The backend API uses its own lazily created OkHttp client with
 * ServiceHeaderInterceptor and a Gson converter that reads dates through GsonDateDeserializer. The
 * three gateway APIs share a second client created by ensureGatewayClient with
 * GatewayHeaderInterceptor. Every adapter sends errors to a BackendErrorHandler tagged with the
 * matching BackendApi value.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.backend;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.BuildConfig;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.json.GsonDateDeserializer;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.InitiationApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.MobileDeviceApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.SettingsApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.TripsApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.caltelix.cc.app.toolkit.chc.HttpConfigurationComponent;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Default REST API provider implementation. This implementation only provides REST APIs
 */
public final class RetrofitApiProvider implements ApiProvider {

  /**
   * Full request and response logging only in debug builds; release builds log nothing.
   */
  private final RestAdapter.LogLevel LOG_LEVEL = BuildConfig.DEBUG
          ? RestAdapter.LogLevel.FULL
          : RestAdapter.LogLevel.NONE;
  private final Context context;
  private final AppEventBus eventBus;

  private final ComponentProvider configManager;

  /**
   * Package-private so both header interceptors, which hold a reference to this provider, can read
   * credentials through it on each request.
   */
  final UserManager sessionManager;

  /**
   * Null until the matching provide method first runs, then reused.
   */
  private Interceptor gatewayInterceptor;
  private Interceptor appInterceptor;

  /**
   * Each client is built once and kept, so all APIs of one kind share its interceptor, timeouts
   * and connections.
   */
  private OkHttpClient gatewayClient;
  private OkHttpClient appClient;

  @Inject
  public RetrofitApiProvider(Context context, AppEventBus eventBus, UserManager sessionManager,
                             ComponentProvider configManager) {
    this.context = context;
    this.eventBus = eventBus;
    this.sessionManager = sessionManager;
    this.configManager = configManager;
  }

  @Override
  public final InitiationApi provideAppBackendService(Context context) {

    // Fetched on every call but only used while appClient is still null.
    HttpConfigurationComponent configuration = configManager.getHttpConfigComponent();

    if (appInterceptor == null) {
      appInterceptor = ServiceHeaderInterceptor.create(RetrofitApiProvider.this);
    }

    if (appClient == null) {
      // Cloned so the interceptor and timeouts go onto a separate client; the timeouts come from
      // integer resources and are taken as milliseconds.
      appClient = configuration.getDefaultClient().clone();
      appClient.networkInterceptors().add(appInterceptor);
      appClient.setReadTimeout(this.context.getResources().getInteger(R.integer.envReadTimeout), TimeUnit.MILLISECONDS);
      appClient.setConnectTimeout(this.context.getResources().getInteger(R.integer.envConnectionTimeout), TimeUnit.MILLISECONDS);
    }

    // The endpoint uses the context argument, not the stored one; a null path gives the base URL
    // with a slash appended if it lacks one.
    RestAdapter.Builder wicarMessageBrokerBuilder = new RestAdapter.Builder()
            .setClient(new OkClient(appClient))
            .setEndpoint(ServerUrls.buildEndpointUrl(context, null));

    // Only this API registers the date deserializer; the gateway adapters below keep the builder's
    // default converter.
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(Date.class, new GsonDateDeserializer());
    Gson gson = gsonBuilder.create();

    // Each call returns a new adapter and service object, while the client underneath stays
    // shared.
    return wicarMessageBrokerBuilder
            .setConverter(new GsonConverter(gson))
            .setErrorHandler(new BackendErrorHandler(eventBus, BackendApi.APP_CC))
            .setLogLevel(LOG_LEVEL)
            .build()
            .create(InitiationApi.class);
  }

  @Override
  public final MobileDeviceApi provideDriverGatewayService(Context context) {
    ensureGatewayClient();

    // All three gateways follow this pattern: the shared gateway client, the base URL plus the
    // gateway path, and an error handler tagged with that gateway's BackendApi value.
    return new RestAdapter.Builder()
            .setClient(new OkClient(gatewayClient))
            .setEndpoint(ServerUrls.buildEndpointUrl(context, "/ext/driver-gateway"))
            .setErrorHandler(new BackendErrorHandler(eventBus, BackendApi.APP_WICAR_DRIVER))
            .setLogLevel(LOG_LEVEL)
            .build()
            .create(MobileDeviceApi.class);
  }

  @Override
  public final TripsApi provideTripGatewayService(Context context) {
    ensureGatewayClient();

    return new RestAdapter.Builder()
            .setClient(new OkClient(gatewayClient))
            .setEndpoint(ServerUrls.buildEndpointUrl(context, "/ext/trip-gateway"))
            .setErrorHandler(new BackendErrorHandler(eventBus, BackendApi.APP_WICAR_TRIP))
            .setLogLevel(LOG_LEVEL)
            .build()
            .create(TripsApi.class);
  }

  @Override
  public final SettingsApi provideSettingsGatewayService(Context context) {
    ensureGatewayClient();

    return new RestAdapter.Builder()
            .setClient(new OkClient(gatewayClient))
            .setEndpoint(ServerUrls.buildEndpointUrl(context, "/ext/settings-gateway"))
            .setErrorHandler(new BackendErrorHandler(eventBus, BackendApi.APP_WICAR_SETTINGS))
            .setLogLevel(LOG_LEVEL)
            .build()
            .create(SettingsApi.class);
  }

  /**
   * Each gateway provide method must call this first because it reads gatewayClient right after;
   * once set, both fields are left untouched by later calls.
   */
  private void ensureGatewayClient() {
    HttpConfigurationComponent configuration = configManager.getHttpConfigComponent();

    if (gatewayInterceptor == null) {
      gatewayInterceptor = GatewayHeaderInterceptor.create(RetrofitApiProvider.this);
    }

    if (gatewayClient == null) {
      gatewayClient = configuration.getDefaultClient().clone();
      gatewayClient.networkInterceptors().add(gatewayInterceptor);
      gatewayClient.setReadTimeout(context.getResources().getInteger(R.integer.envReadTimeout), TimeUnit.MILLISECONDS);
      gatewayClient.setConnectTimeout(context.getResources().getInteger(R.integer.envConnectionTimeout), TimeUnit.MILLISECONDS);
    }
  }
}
