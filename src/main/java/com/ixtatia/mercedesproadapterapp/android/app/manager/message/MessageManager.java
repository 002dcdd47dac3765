/*
 * Wraps the DriverMessages data source in Rx observables for conversations, messages, drafts and
 * unread counts, and configures the library's singleton when constructed. Most public methods only
 * build an Observable around a helper OnSubscribe and move its work to the io scheduler; nothing
 * runs until subscription. The helpers read the package-private context and eventBus fields to
 * make data-source calls and post backend errors. routeConversations and
 * loadMessagesForConversation convert data-source pages into value-object lists and push them to
 * subscribers, while clear() copies the current user's driver and fleet ids into the settings.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ServerUrls;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnMessagingBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.DraftConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageConverter;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SecurityUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.callbacks.MessageListCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.Attachment;
import com.caltelix.drivermessages.android.model.BackendSystemType;
import com.caltelix.drivermessages.android.model.Conversation;
import com.caltelix.drivermessages.android.model.ConversationPage;
import com.caltelix.drivermessages.android.model.Message2;
import com.caltelix.drivermessages.android.model.MessagePage;
import com.caltelix.drivermessages.android.model.MessageStatus;
import com.caltelix.drivermessages.android.model.Paging;
import com.caltelix.drivermessages.android.model.SortDirection;
import com.caltelix.drivermessages.android.model.SortProperty;
import com.caltelix.drivermessages.android.model.Sorting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * MessageManager is handling the interactions between the app and
 * DriverMessages
 */
public final class MessageManager
        implements MessageRepository {

  private final UserManager userManager;

  /**
   * Passed as the last argument of the data-source calls made by this class and its helper
   * classes.
   */
  final Context context;
  /**
   * Receives OnMessagingBackendResponseEvent posts when backend calls fail, tagged with the
   * BackendApi that failed.
   */
  final AppEventBus eventBus;

  @Inject
  public MessageManager(Context context, UserManager userManager, AppEventBus eventBus) {
    this.context = context;
    this.userManager = userManager;
    this.eventBus = eventBus;
    // Initialization comes first; the settings below are applied through getInstance afterwards.
    DriverMessages.initialize(SecurityUtils.deviceIdWithSuffix(context), context);
    try {
      // Authentication is delegated to the provider held by UserManager.
      DriverMessages.getInstance().getSettings().setAuthenticationDelegate(userManager.getAuthenticationProvider());
      DriverMessages.getInstance().getSettings().setBackendSystemType(BackendSystemType.MOCK);
      // The base URL is built by ServerUrls for the "/ext/message-gateway" path.
      DriverMessages.getInstance().getSettings().setBaseUrl(ServerUrls.buildEndpointUrl(context, "/ext/message-gateway"));
      // If any setter above throws a DRMError, the remaining setters and this call are skipped and
      // the constructor still returns.
      clear();
    } catch (DRMError e) {
    }
  }

  /**
   * Despite its name, clear copies the current user's platform driver and fleet identifiers into
   * the DriverMessages settings; with no user nothing is changed, so ids set earlier stay in
   * place.
   */
  @Override
  public void clear() {
    UserVO user = userManager.getUser();

    if (user != null) {
      try {
        // A DRMError from setDriverId skips setFleetId as well.
        DriverMessages.getInstance().getSettings().setDriverId(user.platformDriverIdentifier);
        DriverMessages.getInstance().getSettings().setFleetId(user.platformFleetOrganizationIdentifier);
      } catch (DRMError error) {
      }
    }
  }


  // CONVERSATION

  @Override
  public Observable<Boolean> updateConversationMembers(
      @NonNull ConversationVO conversation,
      @NonNull String conversationId,
      @NonNull List<Attachment> types) {

    // ParticipantsUpdater passes the id, the attachment list and the conversation's own id to
    // updateDraft, then emits true.
    return Observable.create(new ParticipantsUpdater(this, conversation, conversationId, types))
        .subscribeOn(rx.schedulers.Schedulers.io());

  }


  @Override
  public Observable<MessageVO> addMessage(
      @NonNull ConversationVO conversation,
      @NonNull String body,
      MessageStatus status) {


    return Observable.create(new SendMessageOnSubscribe(this, status, body, conversation))
        .subscribeOn(rx.schedulers.Schedulers.io());
  }

  @Override
  public Observable<String> getConversationKey(@NonNull ConversationVO conversation) {

    return Observable.create(new LoadConversationOnSubscribe(this, conversation)).
        subscribeOn(rx.schedulers.Schedulers.io());
  }

  @Override
  public Observable<Boolean> saveDraft(DraftConversationVO rideRequestVO) {
    return Observable.create(new StoreMessageOnSubscribe(this, rideRequestVO))
        .subscribeOn(rx.schedulers.Schedulers.io());
  }

  @Override
  public Observable<DraftConversationVO> getConversationStatus() {
    return Observable.create(new GetLastIdOnSubscribe(this)).subscribeOn(rx.schedulers.Schedulers.io());
  }

  /*
   * Consumer should pass the next page and get the messages.
   */
  @Override
  public Observable<List<MessageVO>> observeMessages(
      @NonNull final Observable<PageDetectorVO> pageDetector,
      @NonNull final String conversationId) {

    // onBackpressureBuffer queues page lists when the consumer requests fewer items than the
    // detector produces, instead of failing with a backpressure error.
    return Observable.create(new ForwardOnSubscribe(this, pageDetector, conversationId))
        .onBackpressureBuffer()
        .subscribeOn(rx.schedulers.Schedulers.io());

  }

  /**
   * Builds one space-separated string of the error's code, parameters and message.
   */
  static String formatError(DRMError e) {
    return e.getErrorCode() + " " + e.getErrorParameters() + " " + e.getMessage();
  }

  @Override
  public Observable<List<MessageVO>> fetchMessagesSince(String conversationId, PageDetectorVO pager) {
    return Observable.create(new LoadMessagesOnSubscribe(this, pager, conversationId))
        .subscribeOn(rx.schedulers.Schedulers.io());
  }

  @Override
  public Observable<List<MessageVO>> fetchMessages(String conversationId) {
    return Observable.create(new LoadFirstPageOnSubscribe(this, conversationId))
        .subscribeOn(rx.schedulers.Schedulers.io());
  }

  /**
   * Loads one page of a conversation's messages, newest first, and pushes converted lists to the
   * subscriber. The data source both returns a page (routed unless skipCache) and calls back with
   * a result (routed unless ignoreCallback); callback errors are posted to the bus as
   * DRM_GET_MESSAGES before reaching the subscriber. A DRMError thrown by loadMessages propagates
   * to the caller.
   */
  void loadMessagesForConversation(PageDetectorVO pager,
      @NonNull final String aConversationID, final Subscriber<? super List<MessageVO>> subscriber,
      final boolean ignoreCallback, boolean skipCache) throws DRMError {

    SortProperty property = SortProperty.MESSAGE_TIMESTAMP;
    SortDirection direction = SortDirection.DESCENDING;
    final Sorting[] sortings = {new Sorting(property, direction)};

    // Offset and limit are copied from the pager; the limit also decides completion below.
    final Paging paging = new Paging(pager.offset, pager.limit);

    // the callback delivers the backend result unless ignoreCallback is set,
    // the returned page holds the cached messages


    MessagePage cachedPage = DriverMessages.getInstance().getDataSource().loadMessages(aConversationID,
        paging, sortings, new MessageListCallback() {
          @Override
          public void onSuccess(MessagePage result) {
            // ignoreCallback is final, so the anonymous callback can read it whenever it fires.
            if (!ignoreCallback) {
              routeMessages(subscriber, result);
            }
          }

          @Override
          public void onError(DRMError error) {

            // send to the bus the network events
            eventBus.post(new OnMessagingBackendResponseEvent(BackendApi.DRM_GET_MESSAGES, error));
            subscriber.onError(error);
          }
        }, context);

    // With both flags false, a subscriber receives two lists for one request: the returned page
    // and the callback page.
    if (!skipCache) {
      routeMessages(subscriber, cachedPage);
    }

    // a short page is the last one
    if (ignoreCallback && cachedPage.getMessages().size() < pager.limit) {
      // Only when ignoreCallback is set, as MessagePageLoader does; for example limit 20 with 12
      // returned messages completes the stream, while 20 returned leaves it open for the next
      // request.
      subscriber.onCompleted();
    }
  }


  // FETCHING CONVERSATIONS


  static void routeConversations(Subscriber<? super List<ConversationVO>> subscriber, ConversationPage result) {

    // Sized for the whole page, though entries may be dropped below.
    List<ConversationVO> conversations = new ArrayList<>(result.getConversations().size());

    for (Conversation conv : result.getConversations()) {
      ConversationVO conversationVO = MessageConverter.toConversationVO(conv);
      // Conversations without a last-message timestamp, or with a null or empty subject, are
      // skipped; a page of 3 where one lacks a timestamp emits a list of 2.
      if (conversationVO.lastMessageTimestamp == null) {
      } else if (StringUtils2.isNullOrEmpty(conversationVO.subject)) {
      } else {
        conversations.add(conversationVO);
      }
    }

    // An empty list is still emitted when the page is empty or every conversation is filtered out;
    // no onCompleted is sent here.
    subscriber.onNext(conversations);
  }

  private static void routeMessages(Subscriber<? super List<MessageVO>> subscriber, MessagePage result) {
    List<Message2> messages = result.getMessages();
    // Converts each message one to one, keeping the data source's order, which the callers shown
    // here request newest first.
    List<MessageVO> messageVOs = new ArrayList<>(messages.size());
    int i = 0;
    for (Message2 message : messages) {
      messageVOs.add(MessageConverter.toMessageVO(message));
      i++;
    }
    subscriber.onNext(messageVOs);
  }

  @Override
  public Observable<ConversationVO> deleteConversation(@NonNull String conversationID) {
    // No subscribeOn here, so the fetch runs on the subscribing thread; the observable emits the
    // conversation with that id and completes.
    return Observable.create(new ConversationFetcher(this, conversationID));
  }

  /**
   * Sends a message with the given attachments to a conversation.
   *
   * @param conversationID is the ID of the conversation for the message
   * @param mMessageText   of the message
   * @param attachments   for the message
   */
  @Override
  public Observable<MessageVO> createMessage(@NonNull String conversationID,
      @NonNull String mMessageText, @NonNull List<Attachment> attachments) {
    // MessageSender sends the text and attachments and emits the message once the data source
    // reports success.
    return Observable.create(new MessageSender(this, conversationID, mMessageText, attachments))
        .subscribeOn(rx.schedulers.Schedulers.io());
  }


  @Override
  public Observable<Long> countUnreadMessages() {
    return Observable.create(new UnreadCountFetcher(this)).subscribeOn(rx.schedulers.Schedulers.io());
  }


  // Create a new Conversation
  @Override
  public Observable<ConversationVO> getConversation(@NonNull String conversationID) {
    // ConversationCreator loads the conversation by trimmed id; a thrown DRMError is also posted
    // as DRM_CREATE_CONVERSATION.
    return Observable.create(new ConversationCreator(this, conversationID)).subscribeOn(rx.schedulers.Schedulers.io());

  }

  @Override
  public Observable<List<ConversationVO>> fetchConversations(final PageDetectorVO pager) {

    return Observable.create(new GetConversationsOnSubscribe(this, pager))
        .subscribeOn(rx.schedulers.Schedulers.io());
  }


  /*
   * Consumer should pass the next page and get the conversations.
   */
  @Override
  public Observable<List<ConversationVO>> observeConversations(@NonNull final Observable<PageDetectorVO> pageDetector) {
    // Each PageDetectorVO from the detector yields one filtered conversation list; lists the
    // consumer has not yet requested are buffered.
    return Observable.create(new ConversationsBuffer(this, pageDetector))
        .onBackpressureBuffer()
        .subscribeOn(rx.schedulers.Schedulers.io());

  }


  @Override
  public String getCurrentUserId() {
    try {
      // A DRMError from the settings is caught and the fallback below is returned instead.
      return DriverMessages.getInstance().getSettings().getDriverId();
    } catch (DRMError error) {
    }
    return "";
  }
}
