package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;

import net.grandcentrix.thirtyinch.ViewAction;

/**
 * View action that shows a single trip on the drivers log view
 */
final class ShowTripItemAction implements ViewAction<DriversLogView> {

    /**
     * Holds the trip to show, so a new instance is made per call instead of a shared one.
     */
    private final TripVO trip;

    private ShowTripItemAction(TripVO trip) {
        this.trip = trip;
    }

    public static ViewAction create(TripVO trip) {
        return new ShowTripItemAction(trip);
    }

    @Override
    public final void call(DriversLogView driversLogView) {
        driversLogView.showTrip(trip);
    }
}
