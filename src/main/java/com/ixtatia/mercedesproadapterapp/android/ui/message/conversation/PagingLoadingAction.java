/*
 * A stateless singleton sent at the start of every paging result, empty or not, so the adapter's
 * paging progress stops before any items are appended.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import net.grandcentrix.thirtyinch.ViewAction;

final class PagingLoadingAction implements ViewAction<ConversationView> {

    private static final PagingLoadingAction INSTANCE = new PagingLoadingAction();

    private PagingLoadingAction(){

    }

    public static ViewAction getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        view.hidePagingLoader();
    }
}
