/*
 * Maps the stored integer code for how a trip's data is made up to an enum constant that also
 * carries a small drawable.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.trip;

import android.support.annotation.DrawableRes;

import com.ixtatia.mercedesproadapterapp.android.R;

public enum  TripDataType {
    SINGLE(0, R.drawable.icon_van_38_arrow_active), MULTI(1, R.drawable.icon_van_40_mergetrip_active), LEG(2, R.drawable.icon_van_39_arrow_default);

    /**
     * This code is what TripModel stores. It is separate from the ordinal.
     */
    final int value;

    @DrawableRes
    public final int smallImageResId;

    TripDataType(int value, @DrawableRes int smallImageResId) {
        this.value = value;
        this.smallImageResId = smallImageResId;
    }

    /**
     * This is a linear search over all constants. Any code without a match, such as 3, returns
     * null rather than throwing.
     */
    public static TripDataType fromValue(int value){
        for( TripDataType type : TripDataType.values()){
            if(type.value == value){
                return type;
            }
        }
        return null;
    }
}
