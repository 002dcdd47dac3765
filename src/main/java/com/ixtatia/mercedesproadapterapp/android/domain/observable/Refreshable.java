package com.ixtatia.mercedesproadapterapp.android.domain.observable;

/**
 * Single-method contract for anything that can reload its own data on demand.
 */
public interface Refreshable {

    /**
     * Refresh the data contained by the implementing class.
     */
    void refresh();

}
