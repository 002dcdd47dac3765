package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import net.grandcentrix.thirtyinch.ViewAction;

/**
 * A {@link ViewAction} implementation telling the view whether more than one vehicle is known.
 */

final class ShowMultipleVehiclesAction implements ViewAction<GarageView> {
    private final GarageDetailSubscriber listener;

    public static ViewAction create(final GarageDetailSubscriber listener) {
        return new ShowMultipleVehiclesAction(listener);
    }

    private ShowMultipleVehiclesAction(final GarageDetailSubscriber listener) {
        this.listener = listener;
    }

    /**
     * Reads vehicleIds when the action runs, not when it was created. The result is true only for
     * two or more ids.
     */
    @Override
    public void call(final GarageView view) {
        view.setMultipleVehicles(listener.presenter.vehicleIds.size() > 1);
    }
}
