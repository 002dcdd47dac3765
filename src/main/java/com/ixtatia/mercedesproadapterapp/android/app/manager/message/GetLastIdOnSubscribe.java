/*
 * Reads the stored draft conversation subject from the DriverMessages data source and emits it
 * wrapped in a DraftConversationVO. A DRMError goes to onError. The stream emits at most one value
 * and is not completed here.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.DraftConversationVO;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.errors.DRMError;

import rx.Observable;
import rx.Subscriber;

final class GetLastIdOnSubscribe implements Observable.OnSubscribe {
    private final MessageManager manager;

    GetLastIdOnSubscribe(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public final void call(Object subscriberObject) {
        Subscriber s = (Subscriber) subscriberObject;
        try {
            DriverMessages.ensureInitialized();
            String lastId = DriverMessages.getInstance().getDataSource().getDraftConversationSubject(manager.context);
            DraftConversationVO draftConversationVO = new DraftConversationVO(lastId);
            // A null string from the data source is still wrapped and emitted, not reported as an
            // error.
            s.onNext(draftConversationVO);
        } catch (DRMError e) {
            s.onError(e);
        }
    }
}
