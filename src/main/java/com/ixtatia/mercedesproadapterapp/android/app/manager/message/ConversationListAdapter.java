/*
 * Receives a page of conversations from the data source and feeds it to an Rx subscriber through
 * MessageManager.routeConversations, which converts and filters it. A failure is posted to the
 * event bus as DRM_GET_CONVERSATIONS and then passed to the subscriber.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnMessagingBackendResponseEvent;
import com.caltelix.drivermessages.android.callbacks.ConversationListCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.ConversationPage;

import rx.Subscriber;

final class ConversationListAdapter implements ConversationListCallback {

  final MessageManager manager;
  private final Subscriber subscriber;

  ConversationListAdapter(MessageManager manager, Subscriber subscriber) {
    this.manager = manager;
    this.subscriber = subscriber;
  }

  @Override
  public void onSuccess(ConversationPage result) {
    // Emits the filtered list with onNext only; the stream is not completed here.
    MessageManager.routeConversations(subscriber, result);
  }

  @Override
  public void onError(DRMError error) {
    // send to the bus the network events
    manager.eventBus.post(new OnMessagingBackendResponseEvent(
        BackendApi.DRM_GET_CONVERSATIONS, error));

    // Runs after the bus post, so listeners see the error before the subscriber's stream ends.
    subscriber.onError(error);
  }
}
