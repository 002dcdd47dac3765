/*
 * Requests the first page of a conversation's messages, offset 0 and limit 25, through the
 * manager's loadMessagesForConversation, which receives the subscriber. It differs from
 * LoadMessagesOnSubscribe only in the fixed page and the last flag, which is true here. A DRMError
 * goes to onError.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.caltelix.drivermessages.android.errors.DRMError;

import rx.Observable;
import rx.Subscriber;

final class LoadFirstPageOnSubscribe implements Observable.OnSubscribe {
    private final MessageManager manager;
    private final String conversationId;

    LoadFirstPageOnSubscribe(MessageManager manager, String conversationId) {
        this.manager = manager;
        this.conversationId = conversationId;
    }

    @Override
    public final void call(Object subscriberObject) {
        Subscriber s = (Subscriber) subscriberObject;
        try {
            manager.loadMessagesForConversation(new PageDetectorVO(0, 25), conversationId, s, false, true);
        } catch (DRMError drme) {
            s.onError(drme);
        }
    }
}
