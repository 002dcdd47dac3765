/*
 * @CallOnMainThread makes ThirtyInch run these view calls on the main thread, so the presenter can
 * call them from event handlers on any thread.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.settings;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

public interface SettingsView extends TiView {

    @CallOnMainThread
    void showSettingsFragment();

    @CallOnMainThread
    void refreshTripType();
}
