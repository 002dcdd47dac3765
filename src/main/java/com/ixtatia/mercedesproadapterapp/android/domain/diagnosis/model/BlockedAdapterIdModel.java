package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObserverRegistry;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.Refreshable;

/**
 * Observable, refreshable holder of a blocked adapter id, where setAdapter takes the new id.
 */
public interface BlockedAdapterIdModel extends ObserverRegistry, Refreshable {
    @Override
    void refresh();

    void setAdapter(String adapterId);
}
