/*
 * Stateless singleton ViewAction that casts the view to SplashView and calls navigateToMain;
 * SplashPresenter sends it when the user is authenticated and autoLogin succeeds.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class NavigateToMainAction implements ViewAction {
    private static final NavigateToMainAction INSTANCE =
            new NavigateToMainAction();

    private NavigateToMainAction() {
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final TiView pTiView) {
        ((SplashView) pTiView).navigateToMain();
    }
}
