/*
 * Pager callback that ignores its argument and calls openDrawer on the presenter's view, which the
 * fragment turns into opening the garage.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import rx.functions.Action1;

final class OpenDrawerAction implements Action1 {

    private final DashboardFragment fragment;

    OpenDrawerAction(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object vehicle) {
        ((DashboardView) ((DashboardPresenter) fragment.getPresenter()).getView()).openDrawer();
    }
}
