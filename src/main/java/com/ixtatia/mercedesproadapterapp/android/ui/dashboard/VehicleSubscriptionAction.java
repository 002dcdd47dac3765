/*
 * RxJava action that ignores the emitted item and asks the presenter to show its first sorted
 * vehicle. onAttachView emits exactly one null item into it on the computation scheduler.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import rx.functions.Action1;

final class VehicleSubscriptionAction implements Action1 {

    private final DashboardPresenter presenter;

    VehicleSubscriptionAction(final DashboardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object o) {
        presenter.showFirstVehicleIfAny();
    }
}
