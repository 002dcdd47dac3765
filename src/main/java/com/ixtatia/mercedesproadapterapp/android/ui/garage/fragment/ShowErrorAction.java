/*
 * Stateless singleton action that shows the error message on the GarageView;
 * GarageDetailSubscriber sends it from onError right after hiding the progress indicator.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import net.grandcentrix.thirtyinch.ViewAction;

/**
 * A {@link ViewAction} implementation for emitting the showError request
 */

final class ShowErrorAction implements ViewAction<GarageView> {
    private static final ShowErrorAction instance = new ShowErrorAction();

    public static ViewAction getInstance() {
        return instance;
    }

    private ShowErrorAction() {
    }

    @Override
    public void call(final GarageView view) {
        view.showErrorMessage();
    }
}
