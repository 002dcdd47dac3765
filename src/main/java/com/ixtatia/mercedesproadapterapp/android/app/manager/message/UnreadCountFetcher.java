package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.callbacks.LongCallback;
import com.caltelix.drivermessages.android.errors.DRMError;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits both the count returned directly by getUnreadMessageCount and any count delivered through
 * the callback, so a subscriber may see more than one value. A DRMError from either path ends the
 * stream.
 */
final class UnreadCountFetcher implements Observable.OnSubscribe<Long> {

  private final MessageManager messageManager;

  UnreadCountFetcher(MessageManager messageManager) {this.messageManager = messageManager;}

  @Override
  public void call(final Subscriber<? super Long> subscriber)
  {
    try {
      Long res = DriverMessages.getInstance()
          .getDataSource()
          .getMessageCount(new LongCallback() {
            @Override
            public void onSuccess(Long result) {
              subscriber.onNext(result);
            }

            @Override
            public void onError(DRMError error) {
              subscriber.onError(error);
            }
          },
              messageManager.context
          );
      subscriber.onNext(res);
    } catch (DRMError e) {
      subscriber.onError(e);
    }
  }
}
