/*
 * Logs the user out as an RxJava OnSubscribe, so the work runs when the Observable is subscribed.
 * Under the LoginHandler's syncLock it stops cyclic diagnosis, turns the ignition model off, tries
 * to unregister the device, logs the user out, shuts down the diagnosis manager and posts a
 * logged-out event, with noLoginRunning false meanwhile. It then emits one null value, may start
 * SplashActivity, and completes.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.MobileDeviceApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCyclicDiagnosisStopEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnUserLoginStateChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SecurityUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashActivity;

import rx.Observable;
import rx.Subscriber;

final class LogoutAction implements Observable.OnSubscribe<Void> {

    private final LoginHandler handler;
    private final boolean redirect;
    /**
     * Extras for SplashActivity; null is allowed and is replaced by a new Bundle.
     */
    private final Bundle extras;

    LogoutAction(LoginHandler handler, boolean redirect, Bundle extras) {
        this.handler = handler;
        this.redirect = redirect;
        this.extras = extras;
    }

    @Override
    public final void call(Subscriber<? super Void> subscriber) {
        // Local copy, because a null or shared empty bundle is swapped for a new one below while
        // the field stays final.
        Bundle extras = this.extras;
        // The finally sets noLoginRunning back to true even when a step throws, so code holding
        // the same lock never sees it stuck at false.
        synchronized (handler.syncLock) {
            handler.noLoginRunning = false;
            // stop cyclic diagnosis
            try {
                // An exception in any step here skips every step after it, yet the subscriber
                // still gets onNext and onCompleted. The stop event reaches
                // SilentWorkflowHandler.handleCyclicStopEvent, which stops the workflow on an io
                // thread.
                handler.eventBus.post(new OnCyclicDiagnosisStopEvent());
                handler.diagnosisModel.setIgnitionOn(false);
                // unregister the mobile device
                try {
                    Context context = handler.context;
                    AppComponent component = DVFAApplication.getComponent(context);
                    MobileDeviceApi mobileDeviceApi = component.getApiProvider().provideDriverGatewayService(context);
                    GlobalSettings globalSettings = component.getSettingsManager().getAppSettings();
                    UserVO user = component.getUserManager().getUser();
                    // Only a user with a non-empty platformDriverIdentifier is unregistered;
                    // otherwise the token flag and the broadcast are skipped too. The inner catch
                    // swallows failures so that logout still proceeds.
                    if (user != null && !StringUtils2.isNullOrEmpty(user.platformDriverIdentifier)) {
                        String installationId = SecurityUtils.getAndroidId(context);
                        mobileDeviceApi.unregister(user.platformDriverIdentifier, installationId);
                        globalSettings.setGcmSendTokenToServer(false);
                        Intent intent = new Intent("unregisterComplete");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                } catch (Exception ignore) {
                }
                // log out the user
                handler.userManager.logout();
                handler.diagnosisManager.shutdown();
                // send on logout event
                handler.eventBus.post(new OnUserLoginStateChangedEvent(false));
            } catch (Exception ignore) {
            } finally {
                handler.noLoginRunning = true;
            }
        }
        // trigger callback
        subscriber.onNext(null);
        // redirect to splash
        if (redirect) {
            // Bundle does not override equals, so this matches only the shared Bundle.EMPTY
            // instance itself, which is replaced before putBoolean writes to it.
            if ((extras == null) || Bundle.EMPTY.equals(extras)) {
                extras = new Bundle();
            }
            // The redirect happens only when the app is in the foreground, the toggle model is off
            // and the activity type is not TEST; otherwise a true redirect has no effect.
            if (!handler.appStateManager.isInBackground() &&
                !handler.diagnosisStore.isEnabled() &&
                !AppStateManager.ActivityType.TEST.equals(handler.appStateManager.getActivityType())) {
                // A value the caller supplied, including false, is kept.
                if (!extras.containsKey("KEY_EXTRA_AUTO_LOGOUT_USER")) {
                    extras.putBoolean("KEY_EXTRA_AUTO_LOGOUT_USER", true);
                }
                IntentUtils.startActivityAndFinish(handler.context, SplashActivity.class, extras);
            }
        }
        // trigger on completed
        subscriber.onCompleted();
    }
}
