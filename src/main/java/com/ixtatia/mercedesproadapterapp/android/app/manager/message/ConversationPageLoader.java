/*
 * Acts as the per-request step of ConversationsBuffer: for each PageDetectorVO emitted, it asks
 * the data source for that slice of conversations sorted by last message time, newest first. The
 * page returned directly by loadConversations is what reaches the subscriber, filtered by
 * MessageManager.routeConversations. Backend errors from the callback are posted to the bus and
 * forwarded.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnMessagingBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.callbacks.ConversationListCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.ConversationPage;
import com.caltelix.drivermessages.android.model.Paging;
import com.caltelix.drivermessages.android.model.SortDirection;
import com.caltelix.drivermessages.android.model.SortProperty;
import com.caltelix.drivermessages.android.model.Sorting;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Loads one page of conversations for each page request and routes the returned page
 * to the subscriber; the success callback is ignored.
 */
final class ConversationPageLoader implements Action1<PageDetectorVO> {

  private final MessageManager messageManager;
  private final int bufferSize;
  private final Subscriber subscriber;

  ConversationPageLoader(MessageManager messageManager, int bufferSize, Subscriber subscriber) {
    this.messageManager = messageManager;
    this.bufferSize = bufferSize;
    this.subscriber = subscriber;
  }

  @Override
  public void call(PageDetectorVO pageDetectorVO) {
    try {
      // The detector's offset and limit map one to one onto the data-source paging; for example
      // offset 25 with limit 25 asks for the second page of 25.
      Paging paging = new Paging(pageDetectorVO.offset, pageDetectorVO.limit);


      // Descending last-message timestamp puts the most recently active conversation first in each
      // page.
      Sorting[] sortings = {new Sorting(
          SortProperty.LAST_MESSAGE_TIMESTAMP,
          SortDirection.DESCENDING)};

      // The return value, not the callback, supplies the page emitted below.
      ConversationPage result = DriverMessages.getInstance().getDataSource().loadConversations(
          paging, sortings,
          new ConversationListCallback() {
            @Override
            public void onSuccess(ConversationPage result) {}

            @Override
            public void onError(DRMError error) {

              // send to the bus the network events
              messageManager.eventBus.post(
                  new OnMessagingBackendResponseEvent(BackendApi.DRM_GET_CONVERSATIONS_FIRST, error));

              subscriber.onError(error);
            }
          },
          messageManager.context
      );

      MessageManager.routeConversations(subscriber, result);

    } catch (DRMError e) {
      // A thrown DRMError reaches the subscriber without any bus event.
      subscriber.onError(e);
    }
  }

}
