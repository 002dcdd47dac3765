/*
 * Forwards a pull-to-refresh gesture on MessageActivity to the presenter of the fragment currently
 * visible there.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;

/**
 * {@link SwipeRefreshLayout.OnRefreshListener} for the {@link MessageActivity}.
 *
 */
final class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Held so the listener can query the current fragment and stop the spinner.
     */
    private final MessageActivity activity;

    private MessageRefreshListener(final MessageActivity activity) {
        this.activity = activity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(MessageActivity activity) {
        return new MessageRefreshListener(activity);
    }

    @Override
    public final void onRefresh() {
        // With no visible BaseFragment nothing is done.
        BaseFragment fragment = activity.getCurrentFragment();

        if (fragment != null) {
            // Presenters implementing OnActivityRefreshEvent handle the refresh; otherwise the
            // spinner is stopped right away.
            if (fragment.getPresenter() instanceof OnActivityRefreshEvent) {
                ((OnActivityRefreshEvent) fragment.getPresenter()).handleRefresh(OnActivityRefreshEvent.Reason.PULL_TO_REFRESH);
            } else {
                activity.refreshLayout.setRefreshing(false);
            }
        }
    }
}
