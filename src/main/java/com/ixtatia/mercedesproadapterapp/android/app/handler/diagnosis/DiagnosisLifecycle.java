package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

/**
 * Interface to specify the required life cycle for global diagnosis model handling.
 *
 */

public interface DiagnosisLifecycle {

    /**
     * Registers the diagnosis listeners and observers.
     */
    void start();

    /**
     * Removes the registered diagnosis listeners and observers.
     */
    void stop();
}
