/*
 * Lets a fragment's presenter receive pull-to-refresh from MessageActivity.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

public interface OnActivityRefreshEvent {
    enum Reason {
        PULL_TO_REFRESH,
    }

    void handleRefresh(final Reason reason);
}
