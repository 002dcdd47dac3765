/*
 * Bridges a data-source conversation callback to an Rx subscriber: a DRMError is handed to the
 * subscriber as its terminal error, while a successful result is not emitted.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.caltelix.drivermessages.android.callbacks.ConversationCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.Conversation;

import rx.Subscriber;

final class ConversationCallbackAdapter implements ConversationCallback {

  final MessageManager manager;
  final Subscriber subscriber;

  ConversationCallbackAdapter(MessageManager manager, Subscriber subscriber) {
    this.manager = manager;
    this.subscriber = subscriber;
  }

  @Override
  public void onSuccess(Conversation result) {
  }

  @Override
  public void onError(DRMError error) {
    // Only the subscriber is told of the failure; no event is posted to the bus here, unlike
    // ConversationListAdapter.
    subscriber.onError(error);
  }
}
