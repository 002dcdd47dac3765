/*
 * Presenter with no rendering logic: it only hands the scheduler it receives to BasePresenter, and
 * renderView leaves the view untouched.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class WebserviceDebugPresenter extends BasePresenter<WebserviceDebugView> {

    @Override
    public final void renderView(WebserviceDebugView view) {

    }

    public WebserviceDebugPresenter(Scheduler schedulerFacade) {
        super(schedulerFacade);
    }
}
