/*
 * Presenter for the legal screen that renders nothing itself and only relays the end of a PDF
 * share back to the view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.legal;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class LegalPresenter extends BasePresenter {

    public LegalPresenter(final Scheduler uiScheduler) {
        super(uiScheduler);
    }

    /**
     * Nothing to render: the page content lives in LegalFragment.
     */
    @Override
    public void renderView(final TiView view) {
        // do nothing
    }

    /**
     * Calls straight into the attached view, so a LegalView must be attached.
     */
    public void handleShareFinished() {
        ((LegalView) getView()).onShareFinished();
    }
}
