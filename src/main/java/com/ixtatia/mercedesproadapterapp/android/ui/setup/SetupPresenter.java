package com.ixtatia.mercedesproadapterapp.android.ui.setup;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import javax.inject.Inject;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

/**
 * Presenter of the {@link SetupActivity}, shows the setup fragment once the view is attached
 */
public final class SetupPresenter extends BasePresenter
{
    /**
     * default override of attach()
     */
    @Override
    public final void onAttachView(@NonNull final TiView view)
    {
        // call super attach
        final SetupView setupView = (SetupView) view;
        // The view goes to the base presenter first, so getView() below returns it.
        super.attachViewAndBind(setupView, null);

        // perform view operations
        ((SetupView) getView()).showSetupFragment();
    }

    /**
     * Instantiates the SetupPresenter with a scheduler
     */
    @Inject
    public SetupPresenter(final Scheduler scheduler)
    {
        // The scheduler goes straight to the base presenter. SetupActivity passes the main-thread
        // scheduler.
        super(scheduler);
    }

    /**
     * default override of bindview()
     */
    @Override
    public final void renderView(final TiView view)
    {

    }

    @Override
    protected final void onDestroy()
    {
        super.onDestroy();
    }

}
