package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;

/**
 * The TripType is fixed when the callback is built. The result value passed to accept is
 * discarded.
 */
final class OnTripTypeChangedCallback implements Callback2
{
    private final DriversLogPresenter presenter;
    private final TripType type;

    OnTripTypeChangedCallback(final DriversLogPresenter presenter, final TripType type)
    {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final void accept(final Object result)
    {
        // The run stops at the failed trip, so the flag set for the whole run is cleared here.
        this.presenter.model.setShowAll(false);
        this.presenter.model.publishState();
    }
}
