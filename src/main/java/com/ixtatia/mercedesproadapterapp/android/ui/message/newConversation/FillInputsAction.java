/*
 * Pushes a stored draft's subject and message into the view's input fields. The presenter queues
 * one for each draft its conversation status stream emits after attach.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import com.ixtatia.mercedesproadapterapp.android.domain.message.DraftConversationVO;

import net.grandcentrix.thirtyinch.ViewAction;

final class FillInputsAction implements ViewAction<NewConversationView> {

    private final DraftConversationVO draft;

    private FillInputsAction(DraftConversationVO draft) {
        this.draft = draft;
    }

    public static ViewAction of(DraftConversationVO draft) {
        return new FillInputsAction(draft);
    }

    @Override
    public void call(NewConversationView view) {
        // draft must not be null here, because both of its fields are read directly.
        view.fillInputs(draft.subject, draft.message);
    }
}
