/*
 * Defers work until subscription, then subscribes to the source with a MessagePageLoader built
 * from the manager, conversation ID and downstream subscriber, so the source's items reach that
 * loader. Nothing runs before a subscriber arrives.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import rx.Observable;
import rx.Subscriber;

final class ForwardOnSubscribe implements Observable.OnSubscribe {
    private final MessageManager manager;
    private final Observable source;
    private final String conversationId;

    ForwardOnSubscribe(MessageManager manager, Observable source, String conversationId) {
        this.manager = manager;
        this.source = source;
        this.conversationId = conversationId;
    }

    @Override
    public final void call(Object subscriberObject) {
        Subscriber s = (Subscriber) subscriberObject;
        source.subscribe(new MessagePageLoader(manager, conversationId, s));
    }
}
