/*
 * Loads a caller-chosen page of a conversation's messages through the manager's
 * loadMessagesForConversation, passing the subscriber and false for both flags. For example,
 * offset 25 and limit 25 would ask for the second block after a first page of 25. A DRMError goes
 * to onError.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.caltelix.drivermessages.android.errors.DRMError;

import rx.Observable;
import rx.Subscriber;

final class LoadMessagesOnSubscribe implements Observable.OnSubscribe {
    private final MessageManager manager;
    private final PageDetectorVO page;
    private final String conversationId;

    LoadMessagesOnSubscribe(MessageManager manager, PageDetectorVO page, String conversationId) {
        this.manager = manager;
        this.page = page;
        this.conversationId = conversationId;
    }

    @Override
    public final void call(Object subscriberObject) {
        Subscriber s = (Subscriber) subscriberObject;
        try {
            manager.loadMessagesForConversation(page, conversationId, s, false, false);
        } catch (DRMError drme) {
            s.onError(drme);
        }
    }
}
