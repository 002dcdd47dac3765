/*
 * Presenter of the help fragment: on attach it binds a HelpViewState and fills its adapter serial
 * from the session manager; renderView pushes that serial to the view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.help.fragment;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class HelpFramePresenter extends BasePresenter {

    SessionManager settings;
    HelpViewState state = new HelpViewState();

    public HelpFramePresenter(@NonNull Scheduler viewStateScheduler, SessionManager settings) {
        super(viewStateScheduler);
        this.settings = settings;
    }

    @Override
    public void onAttachView(@NonNull TiView view) {
        super.attachViewAndBind((HelpFrameView) view, state);
        // The serial is read on every attach, so a value changed in the session manager appears
        // the next time the view attaches.
        state.adapterSerial = settings.getUserId();
    }

    @Override
    public final void renderView(TiView v) {
        ((HelpFrameView) v).showAdapterSerial(state.adapterSerial);
    }
}
