/*
 * Presenter for the disclaimer activity whose only job is to tell its view to show the disclaimer
 * fragment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class SafetyDisclaimerPresenter extends BasePresenter {

    public SafetyDisclaimerPresenter(Scheduler scheduler) {
        super(scheduler);
    }

    /**
     * Both rendering and attaching ask the view to show the fragment, so it is placed as soon as a
     * view is attached; the casts require the view to implement SafetyDisclaimerView.
     */
    @Override
    public final void renderView(TiView view) {
        ((SafetyDisclaimerView) view).showDisclaimerFragment();
    }

    @Override
    public final void onAttachView(@NonNull TiView view) {
        super.onAttachView((SafetyDisclaimerView) view);
        ((SafetyDisclaimerView) view).showDisclaimerFragment();
    }
}
