/*
 * Lists the calls a hosted fragment can make on its activity: toggling toolbar buttons, drawer
 * lock and merge mode, reaching the fragment manager and toolbar, and opening other screens.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

public interface MainFragmentInteraction {
    void setEditButtonVisible(boolean visible);

    void setExportButtonVisible(boolean visible);

    void setDrawerLocked(boolean enabled);

    FragmentManager getSupportFragmentManager();

    View getToolbar();

    void setSelectTitle(String title);

    void setToolbarMergeMode(boolean isMergeMode);

    void openGarage();

    void openMessage(ConversationVO conv);

    void openVehicleLocation();

    void refreshData();

    /**
     * Implemented by a fragment's presenter. MainActivity forwards toolbar taps to it while that
     * fragment is the visible one.
     */
    interface OnMainActivityToolbarEvent {
        // event types
        enum Type {
            INFO, EDIT, CANCEL, SELECT_ALL, MERGE, CHANGE_TRIP_TYPE, EXPORT
        }

        void onToolbarEvent(Type type);
    }
}
