/*
 * Authenticates the user, waits for a vehicle sync to finish, and logs the user out when a backend
 * or the auth toolkit reports that the session is no longer authorized. login() and autoLogin()
 * share the instance monitor. Both block their thread on a SyncLatch that a one-shot broadcast
 * receiver releases once the sync reports a final progress value. Backend response events arrive
 * over the app event bus and are filtered by the base class against
 * LoginConstants.allowedBackendApis. Each is mapped to an HTTP status, and a 401 becomes a
 * data-deleting logout. The volatile noLoginRunning flag stops authentication-change events from
 * triggering a logout while a login is in progress.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.ixtatia.mercedesproadapterapp.android.app.gcm.GcmRegistrationStarter;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.SyncLatch;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncAdapter;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.Refreshable;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAccBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAppBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAuthenticationChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCyclicDiagnosisStartEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnFrameworkBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnMessagingBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.NetworkUtils2;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManagementErrorType;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.notifications.AuthStateChangedEvent;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AccessException;
import com.caltelix.drivermessages.android.errors.ErrorCode;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * The handler for authentication.
 */
public final class LoginHandler extends BaseResponseHandler implements AuthenticationHandler {

  /**
   * The package-private fields are readable by same-package code such as LogoutAction, which is
   * handed this instance.
   */
  final ToggleModel diagnosisStore;
  final Context context;
  /**
   * sessionManager is a SettingsManager; login() stores the authenticated user in its user
   * settings.
   */
  private final SettingsManager sessionManager;
  final UserManager userManager;
  final SessionManager diagnosisManager;
  private final SetupRequiredModel startupTask;
  private final TripTypeManager tripTypeManager;
  /**
   * settingsManager is a MessageRepository; login() clears it before starting the vehicle sync.
   */
  private final MessageRepository settingsManager;
  final AppStateManager appStateManager;
  final AppEventBus eventBus;
  final IgnitionStateModel diagnosisModel;

  /**
   * Not used by login() or autoLogin(); both lock on the instance itself, so the two exclude
   * each other.
   */
  private final Object lock = new Object();
  final Object syncLock = new Object();

  /**
   * False only while login() or autoLogin() is between setting it and its finally block. It is
   * volatile because event-bus handlers read it on other threads while the login thread writes it.
   */
  volatile boolean noLoginRunning = true;

  /**
   * Creates a new instance.
   *
   * @param pContext {@link Context}
   */
  @Inject
  public LoginHandler(final Context pContext, final SettingsManager pSessionManager,
                      final UserManager pUserManager, final MessageRepository pSettingsManager,
                      final SessionManager pDiagnosisManager,
                      final AppStateManager pAppStateManager,
                      AppEventBus pEventBus,
                      IgnitionStateModel pDiagnosisModel,
                      ToggleModel pDiagnosticsStore,
                      SetupRequiredModel pStartupTask,
                      TripTypeManager pTripTypeManager) {
    context = pContext;
    sessionManager = pSessionManager;
    userManager = pUserManager;
    settingsManager = pSettingsManager;
    diagnosisManager = pDiagnosisManager;
    appStateManager = pAppStateManager;
    eventBus = pEventBus;
    diagnosisModel = pDiagnosisModel;
    diagnosisStore = pDiagnosticsStore;
    startupTask = pStartupTask;
    tripTypeManager = pTripTypeManager;
    // Registers last, after every field is assigned, so a bus event delivered right away finds all
    // collaborators set.
    pEventBus.register(this);
  }

  /**
   * Any handled code (only 401 is in LoginConstants.handledStatusCodes) triggers a logout that
   * deletes user data. The returned observable has to be subscribed, or LogoutAction never runs.
   */
  private void handleStatusCode(final int pStatusCode) {
    if (isStatusCodeHandled(pStatusCode)) {
      logout(true).subscribe();
    }
  }

  @Override
  public boolean isStatusCodeHandled(final Integer pStatusCode) {
    // Null gives false; otherwise the boxed code is unboxed and compared, so 401 returns true,
    // while 500 or the receiver's default -1 returns false.
    if (pStatusCode != null) {
      for (int handledStatusCode : LoginConstants.handledStatusCodes) {
        if (handledStatusCode == pStatusCode) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void login() throws AuthenticationException {
    // Same monitor as the synchronized autoLogin(), so the two never run at once; a second caller
    // blocks until the first finishes.
    synchronized (this) {
      final SyncLatch syncResult = new SyncLatch();
      // Cleared before any work so handleAuthenticationChangedEvent does not log out a half-set-up
      // user; the finally block restores it on every exit, including thrown exceptions.
      noLoginRunning = false;
      try {
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!NetworkUtils2.isNetworkConnected(connManager)) {
          // Fails fast with NETWORK_ERROR before any state is touched.
          throw new AuthenticationException("no network access",
                  AuthManagementErrorType.NETWORK_ERROR);
        }
        final Refreshable[] refreshables = {startupTask};
        for (Refreshable refreshable : refreshables) {
          refreshable.refresh();
        }
        UserVO user = userManager.authenticate();
        sessionManager.getUserSettings().setUser(user);

        // Discovery is stopped and messages cleared only after authenticate returns a user, so an
        // exception from authenticate leaves both untouched.
        diagnosisManager.stopDiscovery();
        settingsManager.clear();

        tripTypeManager.syncSettings(user);

        // Passing false means a 401 during this sync logs out without deleting data; the latch is
        // still released.
        BroadcastReceiver vehicleSyncReceiver = createSyncReceiver(syncResult, false);

        // The receiver is registered before requestSync, so a quick final broadcast cannot be
        // missed.
        IntentFilter filter = new IntentFilter(VehicleSyncAdapter.getAuthority(context));
        context.registerReceiver(vehicleSyncReceiver, filter);
        VehicleSyncAdapter.requestSync(context);
        try {
          // Blocks until the receiver sees a progress other than 0. The receiver is registered
          // without a handler, so it runs on the main thread; login() must therefore be called
          // from a worker thread, or this wait never ends.
          syncResult.latch.await();
        } catch (InterruptedException pE) {
          // Interruption surfaces as an unchecked IllegalStateException, not as
          // AuthenticationException.
          throw new IllegalStateException("Thread got interrupted!");
        }

        //Throw AuthenticationException in case of failed vehicle sync
        if (!syncResult.succeeded) {
          throw new AuthenticationException("vehicle sync failed!", AuthManagementErrorType.INTERNAL_ERROR);
        }

        //trigger GCM registration
        GcmRegistrationStarter.startRegistration(context);

        //send event to start the cyclic diagnosis
        eventBus.post(new OnCyclicDiagnosisStartEvent());

      } finally {
        noLoginRunning = true;
      }
    }
  }

  @Override
  public synchronized boolean autoLogin() {
    // With no one signed in there is nothing to restore, so this counts as success; these early
    // returns come before noLoginRunning is cleared.
    if (!userManager.isAuthenticated()) {
      return true;
    }

    UserVO user = userManager.getUser();
    if (user == null) {
      return true;
    }

    final SyncLatch syncResult = new SyncLatch();

    noLoginRunning = false;
    try {
      final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (!NetworkUtils2.isNetworkConnected(connManager)) {
        // Being offline also reports success without syncing; because this return sits inside the
        // try, the finally block still resets noLoginRunning.
        return true;
      }

      // Passing true means a 401 during this sync logs out and deletes user data.
      BroadcastReceiver vehicleSyncReceiver = createSyncReceiver(syncResult, true);

      IntentFilter filter = new IntentFilter(VehicleSyncAdapter.getAuthority(context));
      context.registerReceiver(vehicleSyncReceiver, filter);
      VehicleSyncAdapter.requestSync(context);
      try {
        syncResult.latch.await();
      } catch (InterruptedException pE) {
        // Unlike login(), restores the interrupt flag and reports failure instead of throwing.
        Thread.currentThread().interrupt();
        return false;
      }

      //send event to start the cyclic diagnosis
      eventBus.post(new OnCyclicDiagnosisStartEvent());
      // The diagnosis start event and the trip-type sync run whether or not the sync succeeded;
      // only the return value reports the outcome.
      tripTypeManager.syncSettings(user);
    } finally {
      noLoginRunning = true;
    }
    // Read after the latch was released, so it holds the receiver's final verdict: false only when
    // a handled status code arrived.
    return syncResult.succeeded;
  }

  private BroadcastReceiver createSyncReceiver(final SyncLatch syncResult, final boolean logoutOnError) {
    // Starts as success; only an error broadcast carrying a handled status code clears it, so an
    // error with status 500 still counts as succeeded.
    syncResult.succeeded = true;
    final BroadcastReceiver vehicleSyncReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(final Context pContext, final Intent pIntent) {
        // A missing extra yields -1, which falls into the error branch.
        int progress = pIntent.getIntExtra("EXTRA_PROGRESS", -1);
        // 0: sync still running, 1: sync finished, any other value: sync error with status code in EXTRA_DATA
        if (progress != 0) {
          if (progress != 1) {
            // Example: progress 2 with EXTRA_DATA 401 marks failure and starts a logout; progress
            // 2 with 503 only ends the wait.
            int statusCode = pIntent.getIntExtra("EXTRA_DATA", -1);
            //handle status codes that indicate that the login is no longer valid
            if (isStatusCodeHandled(statusCode)) {
              syncResult.succeeded = false;
              logout(logoutOnError).subscribe();
            }
          }
          // Unregisters itself on the first final broadcast, which makes the receiver one-shot.
          // countDown then releases the thread waiting in login() or autoLogin().
          pContext.unregisterReceiver(this);
          syncResult.latch.countDown();
        }
      }
    };
    return vehicleSyncReceiver;
  }

  @Override
  public String getLogTag() {
    return "LoginHandler: ";
  }

  @Override
  protected void onAccResponse(final OnAccBackendResponseEvent pOnAccResponseEvent) {
    // Any AccessException from the adapter configuration backend is treated like HTTP 401.
    if (pOnAccResponseEvent.getException() != null && pOnAccResponseEvent.getException() instanceof AccessException) {
      handleStatusCode(HttpURLConnection.HTTP_UNAUTHORIZED);
    }
  }

  @Override
  protected void onMessagingResponse(final OnMessagingBackendResponseEvent pOnMessagingResponseEvent) {
    // Both messaging authorization error codes map to 401; a null event or a null error is
    // ignored.
    if (pOnMessagingResponseEvent != null && pOnMessagingResponseEvent.getError() != null &&
            (pOnMessagingResponseEvent.getError().getErrorCode() == ErrorCode.UNAUTHORIZED_ERROR ||
             pOnMessagingResponseEvent.getError().getErrorCode() == ErrorCode.TOOLKIT_AUTHORIZATION_ERROR)) {
      handleStatusCode(HttpURLConnection.HTTP_UNAUTHORIZED);
    }
  }

  @Override
  protected void onAppResponse(final OnAppBackendResponseEvent pOnAppResponseEvent) {
    // Uses the HTTP status of the error response; events without an error or a response are
    // ignored.
    if (pOnAppResponseEvent.getError() != null && pOnAppResponseEvent.getError().getResponse() != null) {
      handleStatusCode(pOnAppResponseEvent.getError().getResponse().getStatus());
    }
  }

  @Override
  protected void onFrameworkResponse(final OnFrameworkBackendResponseEvent pOnFrameworkResponseEvent) {
    if (pOnFrameworkResponseEvent.getException() != null) {
      // The framework exception's own status code decides, so only a 401 there leads to a logout.
      handleStatusCode(pOnFrameworkResponseEvent.getException().getStatusCode());
    }
  }

  @Override
  protected BackendApi[] getBackendApis() {
    // This array has no ALL entry, so the base class passes on only responses from the listed
    // APIs.
    return LoginConstants.allowedBackendApis;
  }

  @Override
  public Observable<Void> logout(final boolean pDeleteData) {
    // Delegates with Bundle.EMPTY as the extras.
    return logoutWithExtras(pDeleteData, Bundle.EMPTY);
  }

  @Override
  public Observable<Void> logoutWithExtras(final boolean pDeleteData, final Bundle pExtras) {

    // A cold observable: LogoutAction runs only when subscribed, on the computation scheduler, and
    // its result is delivered on the Android main thread. Each new subscription runs it again.
    Observable<Void> logoutCall = Observable
            .create(new LogoutAction(this, pDeleteData, pExtras))
            .subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

    return logoutCall;
  }

  @Subscribe
  public void handleAuthenticationChangedEvent(final OnAuthenticationChangedEvent pOnAuthenticationChangedEvent) {
    // Logs out with data deletion only when a notification is present, no login is in progress,
    // and the user manager no longer reports an authenticated user.
    if (pOnAuthenticationChangedEvent.getAuthenticationStateChangedNotification() != null && (noLoginRunning && !userManager.isAuthenticated())) {
      logout(true).subscribe();
    }
  }

  @Subscribe
  @Override
  public void handleAccResponseEvent(OnAccBackendResponseEvent pOnAccResponseEvent) {
    super.handleAccResponseEvent(pOnAccResponseEvent);
  }

  @Subscribe
  @Override
  public void handleAppResponseEvent(OnAppBackendResponseEvent pOnAppResponseEvent) {
    super.handleAppResponseEvent(pOnAppResponseEvent);
  }

  @Subscribe
  @Override
  public void handleFrameworkResponseEvent(OnFrameworkBackendResponseEvent pOnFrameworkResponseEvent) {
    super.handleFrameworkResponseEvent(pOnFrameworkResponseEvent);
  }

  @Subscribe
  @Override
  public void handleMessagingResponseEvent(OnMessagingBackendResponseEvent pOnMessagingResponseEvent) {
    super.handleMessagingResponseEvent(pOnMessagingResponseEvent);
  }

  @Subscribe
  public void onEvent(AuthStateChangedEvent pAuthStateChangedEvent) {
    // When the toolkit asks for authentication, user data is synced first. The event is then
    // wrapped and handled directly rather than posted to the bus.
    if (pAuthStateChangedEvent != null && pAuthStateChangedEvent.getNotification() != null &&
            pAuthStateChangedEvent.getNotification().isAuthenticationRequired()) {
      userManager.syncUserData();
    }
    handleAuthenticationChangedEvent(new OnAuthenticationChangedEvent(pAuthStateChangedEvent));
  }
}
