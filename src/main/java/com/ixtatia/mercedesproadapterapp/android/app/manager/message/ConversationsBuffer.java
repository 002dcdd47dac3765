/*
 * Turns a stream of page requests into a stream of conversation lists: each subscription
 * subscribes to the page-detector observable and lets a ConversationPageLoader load and emit one
 * filtered list per request.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads a page of conversations for every page request of the page detector.
 */
final class ConversationsBuffer implements Observable.OnSubscribe<List<ConversationVO>> {

  private final MessageManager messageManager;
  private final Observable<PageDetectorVO> conversations;
  /**
   * Fixed at 25 in the constructor and handed to each loader.
   */
  private final int bufferSize;

  ConversationsBuffer(MessageManager messageManager, Observable<PageDetectorVO> observable) {
    this.messageManager = messageManager;
    this.conversations = observable;
    this.bufferSize = 25;
  }

  @Override
  public void call(final Subscriber<? super List<ConversationVO>> subscriber) {
    // Each new subscriber gets its own subscription to the detector and its own loader, so each
    // subscriber drives its own loads.
    conversations.subscribe(
        new ConversationPageLoader(
            messageManager,
            bufferSize,
            subscriber));
  }
}
