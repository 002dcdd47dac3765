/*
 * Keeps the blocked adapter id in user settings and tells observers about a change by sending an
 * AdapterIdHolder with the new id. Writes reach the settings only once they are loaded, but the
 * notification does not depend on that.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import javax.inject.Inject;

import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.AdapterIdHolder;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObservableNotifier;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;

public final class BlockedAdapterStore extends ObservableNotifier implements BlockedAdapterIdModel {
    private final UserSettings settings;

    @Inject
    public BlockedAdapterStore(UserSettings settings) {
        this.settings = settings;
    }

    public final synchronized void setAdapter(String adapterId) {
        String adapter = this.settings.getBlockedAdapterId();
        // A stored id of null blocks any change and notification, and an equal id is a no-op; for
        // example, stored "A" then setAdapter("B") stores "B" and notifies with it.
        if (adapter != null && !adapter.equals(adapterId)) {
            this.storeAdapter(adapterId);
            this.notifyObject(new AdapterIdHolder(adapterId));
        }

    }

    private void storeAdapter(final String adapterId) {
        if (this.settings.isLoaded()) {
            this.settings.setBlockedAdapterId(adapterId);
        }

    }

    public final void refresh() {
        // Refresh writes an empty id without notifying observers.
        this.storeAdapter("");
    }
}
