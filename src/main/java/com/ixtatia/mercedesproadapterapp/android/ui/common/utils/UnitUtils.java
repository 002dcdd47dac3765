/*
 * Picks distance and volume unit labels and converts metric values for display, based on the unit
 * system in the user's settings. Only IMPERIAL changes anything. Distances are divided by 1.609344
 * and volumes by 4.54609. Any other system gets the metric label and the value back unchanged.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UnitSystem;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;

public final class UnitUtils
{
    public static String getDistanceUnitLabel(@NonNull Context context, @NonNull UserSettings settings)
    {
        return settings.getUnitSystem() == UnitSystem.IMPERIAL ? context.getString(R.string.commonDistanceValueUnitImperialShort) : context.getString(R.string.commonDistanceValueUnitMetricShort);
    }

    public static @StringRes int getDistanceUnitResId(@NonNull UserSettings settings)
    {
        return settings.getUnitSystem() == UnitSystem.IMPERIAL ? R.string.commonDistanceValueUnitImperialShort : R.string.commonDistanceValueUnitMetricShort;
    }

    public static @StringRes int getVolumeUnitResId(@NonNull UserSettings settings)
    {
        return settings.getUnitSystem() == UnitSystem.IMPERIAL ? R.string.commonVolumeValueUnitImperialShort : R.string.commonVolumeValueUnitMetricShort;
    }

    /**
     * Delegates to convertDistanceForUnit, so callers holding settings and callers holding only a
     * UnitSystem get the same arithmetic.
     */
    public static double convertDistanceForSettings(double distance, @NonNull UserSettings settings)
    {
        return convertDistanceForUnit(distance, settings.getUnitSystem());
    }

    /**
     * Divides by the number of kilometres in a mile, so 16.09344 becomes 10.0 under IMPERIAL. Any
     * other system returns the input as is.
     */
    public static double convertDistanceForUnit(double distance, @NonNull UnitSystem unitSystem)
    {
        // convert km to mi
        return unitSystem == UnitSystem.IMPERIAL ? distance / 1.609344 : distance;
    }

    /**
     * Divides by the litres in an imperial gallon, so 45.4609 becomes 10.0 under IMPERIAL. Other
     * systems pass the value through unchanged.
     */
    public static double convertVolumeForSettings(double volume, @NonNull UserSettings settings)
    {
        // convert ltr to gal
        return settings.getUnitSystem() == UnitSystem.IMPERIAL ? volume / 4.54609 : volume;
    }

}
