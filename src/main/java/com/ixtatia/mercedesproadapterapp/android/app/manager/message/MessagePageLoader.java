/*
 * Per-request step for paging through a conversation's messages: each PageDetectorVO emitted to it
 * loads that page through MessageManager.loadMessagesForConversation and pushes the result to the
 * subscriber.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.caltelix.drivermessages.android.errors.DRMError;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Loads one page of messages of a conversation for each page request.
 */
final class MessagePageLoader implements Action1<PageDetectorVO> {
    private final MessageManager messageManager;
    private final String conversationId;
    private final Subscriber subscriber;

    MessagePageLoader(MessageManager messageManager, String conversationId, Subscriber subscriber) {
        this.messageManager = messageManager;
        this.conversationId = conversationId;
        this.subscriber = subscriber;
    }

    @Override
    public void call(PageDetectorVO pageDetectorVO) {
        try {
            // ignoreCallback true and skipCache false: only the returned page is emitted, and the
            // stream completes once a page is shorter than its limit.
            messageManager.loadMessagesForConversation(pageDetectorVO, conversationId, subscriber, true, false);
        } catch (DRMError e) {
            // A thrown DRMError ends the subscriber's stream; the next page request still calls
            // this method.
            subscriber.onError(e);
        }
    }
}
