/*
 * Pager callback that ignores its argument and calls openSettings on the presenter's view; the
 * fragment turns that into opening the vehicle location.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import rx.functions.Action1;

final class OpenSettingsAction implements Action1 {

    private final DashboardFragment fragment;

    OpenSettingsAction(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object vehicle) {
        ((DashboardView) ((DashboardPresenter) fragment.getPresenter()).getView()).openSettings();
    }
}
