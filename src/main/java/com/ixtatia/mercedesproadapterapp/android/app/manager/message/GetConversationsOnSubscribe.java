/*
 * Loads one page of conversations from the DriverMessages data source when subscribed, sorted by
 * last message timestamp in descending order. The page's offset and limit set the window. A
 * ConversationListAdapter holding the manager and subscriber is handed to the library as the page
 * listener. MessageManager.routeConversations then receives the returned page. A DRMError goes to
 * onError, and onCompleted is never called here.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.ConversationPage;
import com.caltelix.drivermessages.android.model.Paging;
import com.caltelix.drivermessages.android.model.SortDirection;
import com.caltelix.drivermessages.android.model.SortProperty;
import com.caltelix.drivermessages.android.model.Sorting;

import rx.Observable;
import rx.Subscriber;

final class GetConversationsOnSubscribe implements Observable.OnSubscribe {
    private final MessageManager manager;
    private final PageDetectorVO page;

    GetConversationsOnSubscribe(MessageManager manager, PageDetectorVO page) {
        this.manager = manager;
        this.page = page;
    }

    @Override
    public final void call(Object subscriberObject) {
        Subscriber s = (Subscriber) subscriberObject;
        try {
            // For example, a PageDetectorVO with offset 0 and limit 25 asks for the first 25
            // conversations.
            Paging paging = new Paging(page.offset, page.limit);
            Sorting[] sorting = new Sorting[1];
            sorting[0] = new Sorting(SortProperty.LAST_MESSAGE_TIMESTAMP, SortDirection.DESCENDING);
            // This has to run before getInstance() so the data source exists.
            DriverMessages.ensureInitialized();
            ConversationListAdapter pageListenerAdapter = new ConversationListAdapter(manager, s);
            ConversationPage conversationPage = DriverMessages.getInstance().getDataSource().loadConversations(paging, sorting, pageListenerAdapter, manager.context);
            MessageManager.routeConversations(s, conversationPage);
        } catch (DRMError drme) {
            // Only DRMError is routed to the subscriber; other exceptions leave call() and go to
            // its caller.
            s.onError(drme);
        }
    }
}
