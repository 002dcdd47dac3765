/*
 * A shared raw Comparator that orders TripVO values by delegating to
 * DriversLogPresenter.compareTripDates.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;

import java.util.Comparator;

final class TripDateComparator implements Comparator
{
    private static final TripDateComparator INSTANCE;

    static
    {
        INSTANCE = new TripDateComparator();
    }

    private TripDateComparator()
    {
    }

    public static Comparator getInstance()
    {
        return TripDateComparator.INSTANCE;
    }

    @Override
    public final int compare(final Object first, final Object second)
    {
        // Any element that is not a TripVO makes this cast throw ClassCastException during the
        // sort.
        return DriversLogPresenter.compareTripDates((TripVO)first, (TripVO)second);
    }
}
