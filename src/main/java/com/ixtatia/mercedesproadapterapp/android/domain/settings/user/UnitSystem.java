/*
 * Lists the two unit systems, each with the int stored in user settings and the resource id of its
 * label. fromValue maps a stored int back to a constant and returns null for unknown values such
 * as 2.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.settings.user;

import com.ixtatia.mercedesproadapterapp.android.R;

public enum UnitSystem {
    IMPERIAL(0, R.string.settingsGeneralItemUnitsImperial),
    METRIC(1, R.string.settingsGeneralItemUnitsMetric);

    public final int value;
    public final int textResId;

    UnitSystem(int value, int textResId) {
        this.value = value;
        this.textResId = textResId;
    }

    public static UnitSystem fromValue(int value) {
        UnitSystem res = null;
        for (UnitSystem unitSystem : UnitSystem.values()) {
            if (unitSystem.value == value) {
                res = unitSystem;
                break;
            }
        }
        return res;
    }

}
