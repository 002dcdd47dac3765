package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Stateless action that tells the view that login cannot go on (login blocked); the view must implement SplashView or the cast
 * throws.
 */
final class SplashRetryAction implements ViewAction {

    private static final SplashRetryAction INSTANCE = new SplashRetryAction();

    private SplashRetryAction() {}

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(TiView view) {
        ((SplashView) view).showLoginFailed();
    }
}
