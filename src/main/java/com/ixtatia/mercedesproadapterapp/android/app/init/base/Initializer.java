/*
 * Startup step contract: start runs the step under a label, getName identifies it.
 */
package com.ixtatia.mercedesproadapterapp.android.app.init.base;

public interface Initializer {

    void start(String id);
    String getName();

}
