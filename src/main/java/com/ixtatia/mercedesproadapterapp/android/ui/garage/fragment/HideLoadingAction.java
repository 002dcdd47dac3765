/*
 * Stateless singleton action that turns off the GarageView loading indicator;
 * GarageDetailSubscriber sends it after a vehicle is deleted.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import net.grandcentrix.thirtyinch.ViewAction;

/**
 * A {@link ViewAction} implementation for hiding the loading indicator
 */

final class HideLoadingAction implements ViewAction<GarageView> {
    private static final HideLoadingAction instance = new HideLoadingAction();

    public static ViewAction getInstance() {
        return instance;
    }

    private HideLoadingAction() {
    }

    @Override
    public void call(final GarageView view) {
        view.setLoading(false);
    }
}
