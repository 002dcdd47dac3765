package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import android.view.View;

/**
 * Shared stateless click listener. The clicked view is ignored and a static fragment hook runs
 * instead.
 */
final class DefaultClickListener implements View.OnClickListener
{
    private static final DefaultClickListener INSTANCE = new DefaultClickListener();

    private DefaultClickListener()
    {
    }

    public static View.OnClickListener getInstance()
    {
        return DefaultClickListener.INSTANCE;
    }

    @Override
    public final void onClick(final View view)
    {
        // The snackbar button has nothing to do beyond closing the snackbar.
    }
}
