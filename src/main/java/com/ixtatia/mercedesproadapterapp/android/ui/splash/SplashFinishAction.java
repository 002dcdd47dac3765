package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Stateless action that shows the logout message on the view; the view must implement SplashView or the cast
 * throws.
 */
final class SplashFinishAction implements ViewAction {

    private static final SplashFinishAction INSTANCE = new SplashFinishAction();

    private SplashFinishAction() {}

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(TiView view) {
        ((SplashView) view).showLogoutMessage();
    }
}
