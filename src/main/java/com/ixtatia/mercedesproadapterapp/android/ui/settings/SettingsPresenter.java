/*
 * Drives the settings screen. On attach it starts a background sync of the user's settings, whose
 * outcome is ignored, and then shows the settings fragment. It also reacts to trip type change
 * events from the app event bus, passing only changes of the default trip type to the view as
 * refreshTripType.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.settings;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripTypeChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import org.greenrobot.eventbus.Subscribe;

import rx.Scheduler;

public final class SettingsPresenter extends BasePresenter {

    @NonNull
    private final TripTypeManager tripTypeManager;
    @NonNull
    private final UserManager sessionManager;

    public SettingsPresenter(Scheduler scheduler, @NonNull TripTypeManager tripTypeManager, @NonNull UserManager sessionManager, AppEventBus eventBus) {
        super(scheduler, eventBus);
        this.tripTypeManager = tripTypeManager;
        this.sessionManager = sessionManager;
    }

    @Override
    public final void renderView(TiView view) {
    }

    @Override
    public final void onAttachView(@NonNull TiView view) {
        super.onAttachView((SettingsView) view);
        // The success and error callbacks are no-ops, so the screen shows the stored values and
        // neither waits for nor reports the sync result.
        tripTypeManager.syncSettingsAsync(sessionManager.getUser(), SyncSuccessCallback.getInstance(), SyncErrorCallback.getInstance());
        ((SettingsView) getView()).showSettingsFragment();
    }

    @Subscribe
    public final void onEvent(OnTripTypeChangedEvent event) {
        // Events of any other trip type change type are ignored.
        if (event.getType() == OnTripTypeChangedEvent.Type.DEFAULT) {
            ((SettingsView) getView()).refreshTripType();
        }
    }

}
