package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import android.view.View;

/**
 * One shared instance. The clicked view is not used, so it can be attached to any retry button.
 */
final class OnRetryClickListener implements View.OnClickListener
{
    private static final OnRetryClickListener INSTANCE = new OnRetryClickListener();

    private OnRetryClickListener()
    {
    }

    public static View.OnClickListener getInstance()
    {
        return OnRetryClickListener.INSTANCE;
    }

    @Override
    public final void onClick(final View view)
    {
        // The snackbar button has nothing to do beyond closing the snackbar.
    }
}
