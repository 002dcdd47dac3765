/*
 * Rx action that ignores the emitted item and re-renders the presenter's current view through
 * renderView.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

final class RenderViewAction implements rx.functions.Action1 {
    private final BasePresenter presenter;

    RenderViewAction(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object t) {
        presenter.renderView(presenter.getView());
    }
}
