/*
 * Presenter for the host activity. It keeps no screen state, renders nothing, and on attach binds
 * the view with a null model; the map content is driven by the fragment's own presenter.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import javax.inject.Inject;

import rx.Scheduler;

public final class VehicleLocationPresenter extends BasePresenter<VehicleLocationView> {

    @Inject
    public VehicleLocationPresenter(final Scheduler scheduler) {
        super(scheduler);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void renderView(final VehicleLocationView view) {

    }

    @Override
    public final void onAttachView(@NonNull final VehicleLocationView view) {
        // this screen keeps no model state
        super.attachViewAndBind(view, null);
    }

}
