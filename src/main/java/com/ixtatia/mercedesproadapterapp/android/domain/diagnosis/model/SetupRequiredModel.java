/*
 * Contract for the setup workflow: start and finish a setup, query and clear the setup-required
 * flag, and check whether a setup is pending.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObserverRegistry;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.Refreshable;

public interface SetupRequiredModel extends ObserverRegistry, Refreshable {
    void startSetup();

    void finishSetup();

    boolean isSetupRequired();

    void clearSetupFlag();

    boolean isSetupPending();
}
