/*
 * Holds the headline resource id for the note editor. It publishes the id when constructed and
 * shows it on each render. On attach it binds the view to its EditNoteState.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.editnote;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

/**
 * Presenter implementation for the edit trip note view.
 */
public final class EditNotePresenter extends BasePresenter {

    final EditNoteState state = new EditNoteState();

    /**
     * The state is filled and published before any view attaches, so the first render already has
     * the headline.
     */
    public EditNotePresenter(Scheduler mainThread, int headlineResId) {
        super(mainThread);
        EditNoteState editNoteState = state;
        editNoteState.titleResId = headlineResId;
        editNoteState.publishState();
    }

    @Override
    public final void renderView(TiView tiView) {
        ((EditNoteView) tiView).showHeadline(state.titleResId);
    }

    @Override
    public final void onAttachView(@NonNull TiView view) {
        // Binds the view to the state, so later publishes of the state reach the view.
        super.attachViewAndBind((EditNoteView) view, state);
    }
}
