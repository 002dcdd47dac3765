/*
 * Pull-to-refresh listener that BaseFragment installs on its SwipeRefreshLayout; each refresh
 * gesture calls loadData on the fragment's current presenter, and loadData does nothing unless a
 * subclass overrides it.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import android.support.v4.widget.SwipeRefreshLayout;

final class FragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final BaseFragment fragment;

    private FragmentRefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(BaseFragment fragment) {
        return new FragmentRefreshListener(fragment);
    }

    @Override
    public final void onRefresh() {
        final BasePresenter presenter = (BasePresenter) fragment.getPresenter();
        presenter.loadData();
    }
}
