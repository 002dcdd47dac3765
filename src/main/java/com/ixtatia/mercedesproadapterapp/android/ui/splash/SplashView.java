package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

/**
 * The splash screen as its presenter, its view actions and its click listener drive it.
 */
public interface SplashView extends TiView {

    @CallOnMainThread
    void navigateToMain();

    @CallOnMainThread
    void navigateToOnboarding();

    /**
     * @param visible true shows the login layout, false the wait layout
     */
    @CallOnMainThread
    void showLoginLayout(boolean visible);

    @CallOnMainThread
    void installProviderAsync();

    @CallOnMainThread
    void startLoginTask();

    @CallOnMainThread
    void showNetworkError();

    @CallOnMainThread
    void showLoginFailed();

    @CallOnMainThread
    void showLogoutMessage();

    @CallOnMainThread
    void showPlayServicesError();

    @CallOnMainThread
    void showRootedWarning();
}
