/*
 * The trip purpose categories. Each has a stable integer code, a label string and three drawables
 * for active, disabled and small display. fromValue turns a stored code back into a constant,
 * which is how TripVO reads TripModel's int column.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.trip;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.ixtatia.mercedesproadapterapp.android.R;

public enum TripType {
    COMMUTE(0, R.string.dashboardTripTypeCommute, R.drawable.icon_nav_7_commute_active,
            R.drawable.icon_nav_9_commute_disabled, R.drawable.icon_van_7_commute_active),
    BUSINESS(1, R.string.dashboardTripTypeBusiness, R.drawable.icon_nav_4_business_active,
            R.drawable.icon_nav_6_business_disabled, R.drawable.icon_van_3_business_active),
    PRIVATE(2, R.string.dashboardTripTypePrivate, R.drawable.icon_nav_1_private_active,
            R.drawable.icon_nav_3_private_disabled, R.drawable.icon_van_6_private_active);

    /**
     * This is the code persisted by TripModel. TripVO parcels the ordinal instead, which happens
     * to be equal for the current declaration order.
     */
    public final int value;

    @StringRes
    public final int textResId;
    @DrawableRes
    public final int smallImageResId;
    @DrawableRes
    public final int activeImageResId;
    @DrawableRes
    public final int disabledImageResId;


    /**
     * The parameter order is active, disabled, then small, which differs from the field
     * declaration order. In each constant the last drawable is therefore the small image, for
     * example icon_van_7 for COMMUTE.
     */
    private TripType(final int value, @StringRes final int textResId,
                     @DrawableRes final int activeImageResId,
                     @DrawableRes final int disabledImageResId,
                     @DrawableRes final int smallImageResId) {
        this.value = value;
        this.textResId = textResId;
        this.activeImageResId = activeImageResId;
        this.disabledImageResId = disabledImageResId;
        this.smallImageResId = smallImageResId;

    }

    /**
     * This is a linear search over the constants. An unknown code returns null, so callers have to
     * handle a missing type themselves.
     */
    public static TripType fromValue(final int value) {
        for (final TripType tripType : TripType.values()) {
            if (tripType.value == value) {
                return tripType;
            }
        }
        return null;
    }

}
