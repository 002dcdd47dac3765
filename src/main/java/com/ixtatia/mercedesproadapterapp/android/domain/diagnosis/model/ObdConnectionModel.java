/*
 * Tracks whether an OBD adapter is connected and tells observers both that something happened and
 * why, using TriggerModel values. It subscribes to the app event bus at construction. Each
 * cyclic-diagnosis start resets the flag, re-registers three helpers on the setup model, the
 * blocked-adapter manager and the session's adapter, and then rechecks the connection. The helpers
 * call back into triggerOnConnectionChanged, which copies the session manager's state into the
 * flag and posts an OnConnectionStateChangedEvent.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCyclicDiagnosisStartEvent;

import java.util.Observer;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObservableNotifier;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;

public final class ObdConnectionModel extends ObservableNotifier implements ObdConnectionStateChangeModel {
    private final Observer setupRequiredObserver;
    private final Observer blacklistObserver;
    private final EventListener connectionCallback;
    /**
     * Last state seen from the session manager; it stays false until a check finds a connection.
     */
    private boolean connected;
    private final AppEventBus eventBus;
    private final SetupRequiredModel setupRequiredModel;
    private final SessionManager connectionManager;
    private final BlockedAdapterManager adapterManager;

    @Inject
    public ObdConnectionModel(SetupRequiredModel setupRequiredModel, SessionManager connectionManager, BlockedAdapterManager adapterManager, AppEventBus eventBus) {
        this.setupRequiredModel = setupRequiredModel;
        this.connectionManager = connectionManager;
        this.adapterManager = adapterManager;
        this.eventBus = eventBus;
        // Registers this instance so that handleOnCyclicStartEvent receives
        // OnCyclicDiagnosisStartEvent posts.
        this.eventBus.register(this);
        this.setupRequiredObserver = SetupRequiredObserver.create(this, connectionManager);
        this.blacklistObserver = BlacklistObserver.create(this, connectionManager);
        this.connectionCallback = new ConnectionCallback(this);
    }

    final synchronized void triggerOnConnectionChanged() {
        boolean obdConnected = this.connectionManager.isObdConnected();
        boolean isConnected = this.connected;
        // Only a difference between the session manager and the stored flag updates the flag and
        // notifies CONNECTION_CHANGED; for example, stored false with the manager reporting true
        // gives setConnected(true) and then the notification, while a second call with the manager
        // still true does nothing.
        if (obdConnected != isConnected) {
            this.setConnected(obdConnected);
            this.notifyEnum(ObdConnectionStateChangeModel.TriggerModel.CONNECTION_CHANGED);
        }

    }

    @Subscribe
    public final void handleOnCyclicStartEvent(OnCyclicDiagnosisStartEvent event) {
        // Forcing false first means the recheck below notifies CONNECTION_CHANGED whenever the
        // manager reports a connection.
        this.setConnected(false);
        // Deleting each helper before adding it again leaves each helper attached once when cyclic
        // starts repeat.
        this.setupRequiredModel.deleteObserver(this.setupRequiredObserver);
        this.setupRequiredModel.addObserver(this.setupRequiredObserver);
        this.adapterManager.deleteObserver(this.blacklistObserver);
        this.adapterManager.addObserver(this.blacklistObserver);
        this.connectionManager.getDataStore().getAdapter().removeObserver(this.connectionCallback);
        this.connectionManager.getDataStore().getAdapter().addObserver(this.connectionCallback);
        this.triggerOnConnectionChanged();
    }

    public final boolean isConnected() {
        return this.connected;
    }

    private void setConnected(boolean value) {
        this.connected = value;
        // Every call posts the event even if the value is unchanged, as with setConnected(false)
        // at a cyclic start.
        this.eventBus.post(new OnConnectionStateChangedEvent(value));
    }

    public final void refresh() {
        // Unlike setConnected, refresh clears the flag without posting an event or notifying
        // observers.
        this.connected = false;
    }
}
