/*
 * Presenter for the terms screen. It passes its scheduler to BasePresenter and does nothing when
 * asked to render.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.firststart.termsofuse;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class TermsOfUsePresenter extends BasePresenter {

    public TermsOfUsePresenter(Scheduler backgroundThread) {
        super(backgroundThread);
    }

    @Override
    public final void renderView(TiView view) {
    }
}
