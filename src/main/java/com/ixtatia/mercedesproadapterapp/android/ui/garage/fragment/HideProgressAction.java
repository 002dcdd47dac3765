/*
 * Stateless singleton action that calls setLoading(false) on the GarageView, the same call
 * HideLoadingAction makes; GarageDetailSubscriber sends it on a failed deletion, before
 * ShowErrorAction.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import net.grandcentrix.thirtyinch.ViewAction;

/**
 * A {@link ViewAction} implementation for hiding the progress indicator.
 */

final class HideProgressAction implements ViewAction<GarageView> {
    private static final HideProgressAction instance = new HideProgressAction();

    public static ViewAction getInstance() {
        return instance;
    }

    private HideProgressAction() {
    }

    @Override
    public void call(final GarageView view) {
        view.setLoading(false);
    }
}
