/*
 * Success callback handed to TripTypeManager.setNextTripType. accept ignores the result it
 * receives and forwards the stored position and trip type to the presenter's onTripTypeChanged,
 * which clears the pending flag and reloads. Failures go to a separate lambda instead.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;

final class TripTypeChangeCallback implements Callback2 {

    private final DashboardPresenter presenter;
    private final Integer integer;
    private final TripType tripType;

    TripTypeChangeCallback(final DashboardPresenter presenter, final Integer integer, final TripType tripType) {
        this.presenter = presenter;
        this.integer = integer;
        this.tripType = tripType;
    }

    @Override
    public final void accept(final Object t) {
        presenter.onTripTypeChanged(integer, tripType);
    }
}
