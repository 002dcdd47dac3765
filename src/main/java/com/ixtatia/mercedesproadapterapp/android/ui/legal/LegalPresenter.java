package com.ixtatia.mercedesproadapterapp.android.ui.legal;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class LegalPresenter extends BasePresenter {

    public LegalPresenter(final Scheduler uiScheduler) {
        super(uiScheduler);
    }

    /**
     * Does not call super, so the base class's attach handling is skipped.
     */
    @Override
    public void onAttachView(final TiView view) {
        // do nothing
    }

    /**
     * Reached from both the success and the error path of LegalActivity.sharePdf.
     */
    public void handleShareFinished() {
        ((LegalView) getView()).onShareFinished();
    }
}
