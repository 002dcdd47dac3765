/*
 * Presenter for GarageActivity that owns a GarageActivityState, which keeps the current fragment
 * across view attachments. On each attach it binds the view to that state. It then either re-shows
 * the stored fragment under that fragment's own tag or, when nothing is stored yet, shows the
 * garage list.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class GaragePresenter extends BasePresenter<GarageView> {

    final GarageActivityState state = new GarageActivityState();

    public GaragePresenter(final Scheduler testScheduler) {
        super(testScheduler);
    }

    @Override
    public final void renderView(final GarageView view) {
    }

    @Override
    public final void onAttachView(@NonNull final GarageView view) {
        super.attachViewAndBind((GarageView) view, state);

        if(state.currentFragment != null) {
            getView().showFragment(state.currentFragment, state.currentFragment.getTag());
        } else {
            getView().showGarageList();
        }
    }
}
