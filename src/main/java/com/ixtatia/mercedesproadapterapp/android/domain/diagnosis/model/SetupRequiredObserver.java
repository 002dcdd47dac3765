/*
 * Observer that ObdConnectionModel attaches to the setup-required model; each update notifies the
 * model's observers with SETUP_REQUIRED and then asks the model to recheck its connection flag.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import java.util.Observable;
import java.util.Observer;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;

final class SetupRequiredObserver implements Observer {
    private final ObdConnectionModel model;
    private final SessionManager manager;

    private SetupRequiredObserver(ObdConnectionModel model, SessionManager manager) {
        this.model = model;
        this.manager = manager;
    }

    public static Observer create(ObdConnectionModel model, SessionManager manager) {
        return new SetupRequiredObserver(model, manager);
    }

    public final void update(Observable observable, Object arg) {
        boolean obdConnected = this.manager.getDataStore().getAdapter().isConnected();
        // The cause goes out first and unconditionally, so observers hear SETUP_REQUIRED even when
        // the connection check that follows finds nothing changed.
        this.model.notifyEnum(ObdConnectionStateChangeModel.TriggerModel.SETUP_REQUIRED);
        this.model.triggerOnConnectionChanged();
    }
}
