package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.ixtatia.mercedesproadapterapp.android.domain.api.subscriber.ApiSubscriber;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnNewMessageArrivedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.message.OnActivityRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.thirtyinch.TiView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Scheduler;

/**
 * Presenter for one conversation's detail screen. The view changes only through actions passed to
 * sendToView, and model is the lock for the message list and the refresh state.
 */
public final class MessageDetailPresenter extends BasePresenter implements OnActivityRefreshEvent {

	final MessageDetailModel model = new MessageDetailModel();
	final MessageRepository messageRepository;
	@Nullable
	Observable<PageDetectorVO> pageObservable;

	/**
	 * Marks every message in the list that has no read time as READ. It makes one repository call
	 * per message and does nothing when the list or the model's conversation is null.
	 */
	private void markMessagesRead(@NonNull final List<MessageVO> aMessages) {
		ConversationVO conversation = model.conversation;

		if ((null != aMessages && null != conversation)) {
			// mark the unread messages as READ
			Observable.just((Object) null)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.subscribe(new MarkReadAction(this, aMessages, conversation));
		}
	}

	/**
	 * A non-empty unsent text is shown at once in the title slot, together with the not-sent
	 * error. With a non-null conversation its existing messages are marked read.
	 */
	public MessageDetailPresenter(@NonNull Scheduler subscribeOnScheduler, @NonNull AppEventBus eventBus,
						   @NonNull MessageRepository repository, @Nullable ConversationVO conversation,
						   @Nullable String unsentMessageBody) {
		super(subscribeOnScheduler, eventBus);
		this.messageRepository = repository;
		model.conversation = conversation;
		final ConversationVO conversationVO = model.conversation;
		model.conversation = conversationVO;
		model.notSentText = unsentMessageBody;

		if (StringUtils.isNotEmpty(unsentMessageBody)) {
			sendToView(ShowErrorAction.create(unsentMessageBody));
		}

		if (null != conversationVO) {
			markMessagesRead(conversationVO.messages);
		}
	}

	@Override
	protected void onAttachView(@NonNull TiView view) {
		final MessageDetailView detailView = (MessageDetailView) view;
		super.attachViewAndBind(detailView, model);
		// handleRefresh takes the model lock again here; Java monitors are reentrant, so this
		// does not block.
		synchronized (model) {
			detailView.resetView();
			if (model.conversation != null) {
				detailView.showSender(model.conversation.subject);
				// Only PULL_TO_REFRESH starts a request, so attaching fetches the first page unless a
				// refresh is already running.
				handleRefresh(OnActivityRefreshEvent.Reason.PULL_TO_REFRESH);
			}
			if (model.conversation != null) {
				if(StringUtils.isNotEmpty(model.conversation.draftMessageText)){
					sendToView(ShowTitleAction.create(this));
				}
			}
			// Only a non-empty stored draft goes to the title slot. It may replace the draft title
			// sent just before, depending on which action runs last.
			final Observable<String> title = messageRepository.getConversationKey(model.conversation);
			subscriptionHandler.manageSubscription(title.subscribe(new ApiSubscriber<String>() {
				@Override
				public void onNext(String subject) {
					if(StringUtils.isNotEmpty(subject)) {
						sendToView(ShowSubjectAction.create(subject));
					}
				}
			}));
		}
	}

	/**
	 * The attached flag makes the count update go out once per loading cycle, until stopLoading
	 * clears it. Resetting visible lets markNoMoreItems notify again. The loading action toggles,
	 * so each call needs a matching stopLoading.
	 */
	void startLoading() {
		if (!model.attached) {
			model.attached = true;
			model.visible = false;
			sendToView(UpdateCountAction.create(this));
		}
		sendToView(ShowLoadingAction.create());
	}

	void stopLoading() {
		model.attached = false;
		sendToView(HideLoadingAction.create());
	}

	/**
	 * Sends the no-more notice at most once per loading cycle.
	 */
	void markNoMoreItems() {
		if (!model.visible) {
			model.visible = true;
			sendToView(ShowNoMoreAction.create());
		}
	}

	/**
	 * Only paging and refreshing are accepted. Any other value throws IllegalArgumentException
	 * before anything is subscribed.
	 */
	void subscribeToApiCall(Observable<List<MessageVO>> messageVOObservable, int aApiCall) {
		switch (aApiCall) {
			case MessageSubscriber.API_CALL_ON_PAGING:
			case MessageSubscriber.API_CALL_ON_REFRESHING:
				final Observable<List<MessageVO>> scheduled = messageVOObservable.observeOn(rx.schedulers.Schedulers.computation());
				subscriptionHandler.manageSubscription(scheduled.subscribe(new MessageSubscriber(aApiCall)));
				break;
			default:
				throw new IllegalArgumentException("unrecognized apiCall type: " + aApiCall + " does not correspond to API_CALL_ON_PAGING,API_CALL_ON_REFRESHING");
		}
	}

	@Override
	protected void onDetachView() {
		// Unless a message was sent, the composer text is stored as the conversation's draft with no
		// attachments. This also happens when the text is null or empty, and the result and errors
		// are dropped.
		if(MessageDetailModel.MessageState.WAS_SENT != model.state) {
			// store the last message candidate
			final String toBeSent = model.notSentText;
			final Observable<Boolean> created = messageRepository.updateConversationMembers(model.conversation, toBeSent, new ArrayList<>()).subscribeOn(rx.schedulers.Schedulers.io());
			subscriptionHandler.manageSubscription(created.subscribe(new ApiSubscriber<Boolean>() {
												 @Override
												 public void onNext(Boolean aBoolean) {
													 // the result is not used
												 }

												 @Override
												 public void onError(Throwable e) {
													 // failures are ignored
												 }
											 })
			);
		}

		super.onDetachView();
	}

	/**
	 * Refreshes the messages of the conversation. Only a pull to refresh starts a request,
	 * and only while no refresh is running.
	 *
	 * @param aReason      reason for the refresh
	 */
	@Override
	public void handleRefresh(final OnActivityRefreshEvent.Reason aReason) {
		synchronized (model) {
			// initialized works as a refresh-running flag. It is set before the request and cleared
			// when a refreshing result or error arrives, so a second pull during a refresh is ignored.
			if (!model.initialized) {
				switch (aReason) {
					case PULL_TO_REFRESH:
						model.initialized = true;
						// fetch the first page of messages
						final Observable<List<MessageVO>> messages = messageRepository.fetchMessagesSince(model.conversation.conversationID, new PageDetectorVO(0, 25));
						subscribeToApiCall(messages, MessageSubscriber.API_CALL_ON_REFRESHING);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Keeps only messages whose non-empty conversation ID equals this conversation's. Each match
	 * is added to the model and marked read, then sent to the view in order, followed by one count
	 * update. With no match, nothing reaches the view.
	 */
	@Subscribe
	public void onEvent(OnNewMessageArrivedEvent event) {
		List<MessageVO> messages = new ArrayList<>();
		for (MessageVO messageVO : event.getMessages()) {
			final String incomingConversationID = messageVO.conversationID;
			if (StringUtils2.isNullOrEmpty(incomingConversationID)) {
				// skip messages without a conversation ID
				continue;
			}
			final String conversationID = model.conversation.conversationID;
			if (incomingConversationID.equals(conversationID)) {
				synchronized (model) {
					model.addMessage(messageVO);
				}
				messages.add(messageVO);
			}
		}

		markMessagesRead(messages);

		if (messages.size() > 0) {
			for (MessageVO messageVO : messages) {
				sendToView(AddMessageAction.create(messageVO));
			}
			sendToView(UpdateCountOnNewAction.create(this));
		}
	}

	/**
	 * The indicator is on only in IS_SENT; WAS_SENT and NOT_SENT both show it off.
	 */
	@Override
	public void renderView(TiView tiview) {
		((MessageDetailView) tiview).setSentIndicator(model.state == MessageDetailModel.MessageState.IS_SENT);
	}

	/**
	 * Receives message lists for either paging or refreshing. The kind is checked once in the
	 * constructor and decides every callback.
	 */
	private final class MessageSubscriber extends ApiSubscriber<List<MessageVO>> {
		public static final int API_CALL_ON_PAGING = 0;
		public static final int API_CALL_ON_REFRESHING = 1;

		private final int apiCall;

		MessageSubscriber(int aApiCall) {
			super();

			if (aApiCall == API_CALL_ON_PAGING || aApiCall == API_CALL_ON_REFRESHING) {
				apiCall = aApiCall;
			} else {
				throw new IllegalArgumentException("unrecognized apiCall type: " + aApiCall + " does not correspond to API_CALL_ON_PAGING,API_CALL_ON_REFRESHING");
			}
		}

		@Override
		public void onCompleted() {
			super.onCompleted();
			// Only a paging call hides progress on completion; a refresh completion sends nothing.
			switch (apiCall) {
				case API_CALL_ON_PAGING:
					sendToView(CompleteApiCallAction.create());
					break;
				default:
					break;
			}
		}

		@Override
		public void onNext(List<MessageVO> aMessages) {
			super.onNext(aMessages);
			// Read-marking runs before the lock is taken. A null list passes through and does no
			// work.
			markMessagesRead(aMessages);
			synchronized (model) {
				switch (apiCall) {
					case API_CALL_ON_PAGING:
						sendToView(HideProgressAction.create());
						// Progress is hidden even for an empty or null page; such a page leaves
						// the model unchanged.
						if (aMessages != null && aMessages.size() > 0) {
							// prepend
							model.messages.addAll(0, aMessages);
							sendToView(AppendMessagesAction.create(aMessages));
						}
						break;
					case API_CALL_ON_REFRESHING:
						// Cleared for every refresh result, even an empty one, so the next pull
						// can start. An empty result keeps the old messages.
						model.initialized = false;
						if (aMessages != null && aMessages.size() > 0) {
							// The old list is emptied before it is replaced, so any other holder
							// of it sees it empty. The new list is shared by the model, the
							// conversation and the view.
							model.messages.clear();
							model.messages = aMessages;
							List<MessageVO> messages = model.messages;
							model.conversation.messages = messages;
							sendToView(ShowMessagesAction.create(messages));
						}
						break;
					default:
						break;
				}

			}
		}

		@Override
		public void onError(Throwable aThrowable) {
			super.onError(aThrowable);
			// Only paging errors reset the view; a refresh error clears the refresh-running flag.
			switch (apiCall) {
				case API_CALL_ON_PAGING:
					sendToView(ShowSendErrorAction.create());
					break;
				case API_CALL_ON_REFRESHING:
					synchronized (model) {
						model.initialized = false;
					}
					break;
				default:
					break;
			}
		}
	}
}
