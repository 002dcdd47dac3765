/*
 * Lets trip detail parts ask the host to toggle the map, open field editors or show trip details.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail;

import android.widget.ScrollView;

public interface DetailInteraction {
    void toggleMapExpanded();

    ScrollView getScrollView();

    void showEditableState();

    void showPurposeEditor(String value);

    void showNoteEditor(String value);

    void showTripDetails();
}
