/*
 * Operations the disclaimer screen offers its presenter and host: place the disclaimer fragment
 * and move on to the main screen.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer;

import net.grandcentrix.thirtyinch.TiView;

public interface SafetyDisclaimerView extends TiView {

    void showDisclaimerFragment();

    void openMainActivity();

}
