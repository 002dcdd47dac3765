/*
 * Presenter of the help activity: it holds the sorted country list and, on render, asks the view
 * to show the help fragment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.help;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.pair.LabelValueVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import java.util.List;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class HelpPresenter extends BasePresenter {

    /**
     * Package-private so HelpActivity reads it straight from the presenter when building the
     * country dialog.
     */
    final List<LabelValueVO> countries;

    public HelpPresenter(@NonNull Scheduler viewStateScheduler, List<LabelValueVO> countries) {
        super(viewStateScheduler);
        this.countries = countries;
    }

    @Override
    public final void renderView(TiView v) {
        ((HelpView) v).showHelpFragment();
    }

    @Override
    public void onAttachView(@NonNull TiView view) {
        // No view state model is bound, so renderView depends on nothing held here.
        super.attachViewAndBind((HelpView) view, null);
    }

    public static void noop() {

    }

}
