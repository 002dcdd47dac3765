/*
 * Success callback for saving the default trip type; it applies the chosen value and its summary
 * to the fragment's trip type list.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.settings.fragment;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;

final class TripTypeSaveCallback implements Callback2 {
    private final SettingsPreferenceFragment fragment;
    /**
     * The raw value from onPreferenceChange, for example the string "2", kept until the save
     * succeeds because the change listener itself leaves the list unchanged.
     */
    private final Object value;
    private final TripType tripType;

    TripTypeSaveCallback(SettingsPreferenceFragment fragment, Object value, TripType tripType) {
        this.fragment = fragment;
        this.value = value;
        this.tripType = tripType;
    }

    @Override
    public final void accept(Object ignore) {
        this.fragment.updateTripTypePreference(this.value, this.tripType);
    }
}
