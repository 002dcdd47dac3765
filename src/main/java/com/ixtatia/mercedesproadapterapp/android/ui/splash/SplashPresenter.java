/*
 * Runs the splash flow. On attach it binds delayState to the view, then shows the rooted warning
 * or starts provider installation. checkLoginState waits on an IO thread, then sends a retry
 * action if login is blocked, navigates to main if the user is authenticated and autoLogin
 * succeeds, or else sets delayState. renderView turns that flag into the login or wait layout.
 * handleExtras turns launch flags into start or finish actions, and onDestroy stops a pending
 * wait.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import java.util.concurrent.TimeUnit;

import net.grandcentrix.thirtyinch.TiView;

import rx.Observable;
import rx.Scheduler;

public final class SplashPresenter extends BasePresenter<SplashView> {
    private final SettingsManager sessionManager;
    private final UserManager credentialsManager;
    private final AuthenticationHandler appHandler;
    final DelayState delayState = new DelayState();
    private final boolean rootedDevice;
    /**
     * Set once the wait is scheduled; the shown code never sets it back to null, so each presenter
     * schedules at most one wait.
     */
    private rx.Subscription loginSubscription;
    private boolean hasDelayed = false;

    public SplashPresenter(final Scheduler pObserver,
                           final SettingsManager pSessionManager,
                           final UserManager pCredentialsManager,
                           final AuthenticationHandler pAppHandler,
                           final boolean rootedDevice) {
        super(pObserver);
        sessionManager = pSessionManager;
        credentialsManager = pCredentialsManager;
        appHandler = pAppHandler;
        this.rootedDevice = rootedDevice;
    }

    /**
     * false only sends PlayServicesErrorAction; true starts the wait, and only if none was
     * scheduled before.
     */
    public final void checkLoginState(final boolean isPlayServicesAvailable) {

        if (isPlayServicesAvailable) {
            if (loginSubscription == null) {

                // The delay is 1 second unless hasDelayed is already true, in which case it is 0.
                final Observable waitTimeObservable = Observable.just((Object) null)
                        .delay(hasDelayed ? 0L : 1L, TimeUnit.SECONDS)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.schedulers.Schedulers.io());

                final SplashPresenter presenter = this;
                // The completion callback runs on an IO scheduler thread because of observeOn.
                loginSubscription = waitTimeObservable.doOnCompleted(() -> {
                    if (presenter.sessionManager.getAppSettings().isLoginBlocked()) {
                        presenter.sendToView(SplashRetryAction.getInstance());
                    } else {
                        // hasDelayed is set only when login is not blocked.
                        hasDelayed = true;
                        if (presenter.credentialsManager.isAuthenticated() && presenter.appHandler.autoLogin()) {
                            presenter.sendToView(NavigateToMainAction.getInstance());
                        } else {
                            delayState.setDelayElapsed(true);
                        }
                    }
                }).subscribe();
            }
        } else {
            sendToView(PlayServicesErrorAction.getInstance());
        }
    }

    /**
     * delayElapsed true shows the login layout; false shows the wait layout.
     */
    @Override
    public final void renderView(final SplashView pTiView) {
        ((SplashView) pTiView).showLoginLayout(delayState.delayElapsed);
    }

    @Override
    public final void onAttachView(@NonNull final SplashView pTiView) {
        final SplashView view = (SplashView) pTiView;
        // delayState is bound before either branch below sends anything to the view.
        super.attachViewAndBind(view, delayState);

        if (rootedDevice) {
            view.showRootedWarning();
        } else {
            view.installProviderAsync();
        }
    }

    @Override
    protected final void onDestroy() {
        // Null when checkLoginState never got true, so no wait was scheduled.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Canceled login overrides the other flags, and failed login overrides logout; for example
     * (true, true, false) sends only SplashStartAction, and all false sends nothing.
     */
    public final void handleExtras(final boolean isLoggedOut,
                                   final boolean isLoginFailed,
                                   final boolean isLoginCanceled) {
        if (!isLoginCanceled) {
            if (isLoginFailed) {
                sendToView(SplashStartAction.getInstance());
            } else if (isLoggedOut) {
                sendToView(SplashFinishAction.getInstance());
            }
        }
    }
}
