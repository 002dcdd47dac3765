package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Stateless action that shows the login-failed message on the view; the view must implement SplashView or the cast
 * throws.
 */
final class SplashStartAction implements ViewAction {

    private static final SplashStartAction INSTANCE = new SplashStartAction();

    private SplashStartAction() {}

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(TiView view) {
        ((SplashView) view).showLoginFailed();
    }
}
