package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import android.view.View;

/**
 * A singleton {@link View.OnClickListener} implementation that forwards clicks to the GarageFrameFragment
 */

final class GarageClickListener implements View.OnClickListener {
    /**
     * The listener holds no state, so one instance is shared. Every click goes to the same static
     * call on GarageFrameFragment.
     */
    private static final GarageClickListener instance = new GarageClickListener();

    public static View.OnClickListener getInstance() {
        return instance;
    }

    private GarageClickListener() {
    }

    @Override
    public void onClick(final View v) {
        // The snackbar button has nothing to do beyond closing the snackbar.
    }
}
