/*
 * Presenter for the disclaimer fragment that renders nothing; the fragment reaches its view
 * through getView to forward the OK click.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer.fragment;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class SafetyDisclaimerFramePresenter extends BasePresenter {

    public SafetyDisclaimerFramePresenter(Scheduler scheduler) {
        super(scheduler);
    }

    @Override
    public final void renderView(TiView view) {
    }
}
