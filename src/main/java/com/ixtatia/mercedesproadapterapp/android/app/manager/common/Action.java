/*
 * Declares a callback that takes no arguments and returns nothing.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.common;

public interface Action {
    void run();
}
