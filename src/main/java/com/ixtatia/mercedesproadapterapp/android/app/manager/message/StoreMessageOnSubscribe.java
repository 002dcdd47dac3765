/*
 * Saves a DraftConversationVO through the DriverMessages data source and emits whatever the save
 * returns, passed on as an Object with no conversion. A DRMError goes to onError. Each
 * subscription saves the draft again.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.DraftConversationVO;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.errors.DRMError;

import rx.Observable;
import rx.Subscriber;

final class StoreMessageOnSubscribe implements Observable.OnSubscribe {
    private final MessageManager manager;
    private final DraftConversationVO message;

    StoreMessageOnSubscribe(MessageManager manager, DraftConversationVO message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public final void call(Object subscriberObject) {
        Subscriber s = (Subscriber) subscriberObject;
        try {
            DriverMessages.ensureInitialized();
            // The draft goes to the library as its JSON, which GetLastIdOnSubscribe reads back.
            Object result = DriverMessages.getInstance().getDataSource().saveDraftConversationSubject(message.toJson(), manager.context);
            // The raw save result is forwarded, so subscribers have to cast it themselves.
            s.onNext(result);
        } catch (DRMError e) {
            s.onError(e);
        }
    }
}
