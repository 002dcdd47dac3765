/*
 * A stateless singleton sent when a paging stream completes. It calls hidePagingLoader, which
 * stops the adapter's progress.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import net.grandcentrix.thirtyinch.ViewAction;

final class PagingCompleteAction implements ViewAction<ConversationView> {

    private static final PagingCompleteAction INSTANCE = new PagingCompleteAction();

    private PagingCompleteAction(){

    }

    public static ViewAction getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        view.hidePagingLoader();
    }
}
