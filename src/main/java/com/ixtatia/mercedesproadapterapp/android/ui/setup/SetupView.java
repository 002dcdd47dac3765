package com.ixtatia.mercedesproadapterapp.android.ui.setup;

import net.grandcentrix.thirtyinch.TiView;

/**
 * Defines the {@link TiView} to be implemented by {@link SetupActivity}
 */
public interface SetupView extends TiView
{
    /**
     * show the setup wizard fragment
     */
    void showSetupFragment();
}
