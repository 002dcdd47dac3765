/*
 * Loads the conversation list through MessageRepository and drives the view by sending small
 * ViewAction objects. Full loads fetch a page built from 0 and PAGING_LIMIT. They start on
 * creation, on new-message events, on update events after a refresh request or while a
 * conversation is selected, and from loadData, and state.loadInProgress lets only one run at a
 * time. Paging calls come from the scroll observable that the fragment builds on each attach. Both
 * kinds go through executeApiCall, and a ConversationSubscriber of the matching kind updates
 * ConversationState under its lock and sends the fitting actions.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.ixtatia.mercedesproadapterapp.android.domain.api.subscriber.ApiSubscriber;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnConversationsUpdatedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnNewMessageArrivedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class ConversationPresenter
        extends BasePresenter<ConversationView> {

    /**
     * These are the call kinds for executeApiCall and ConversationSubscriber; any other value
     * throws IllegalArgumentException.
     */
    static final int API_CALL_ON_PAGING = 0;
    static final int API_CALL_ON_REFRESHING = 1;
    /**
     * The page size both for full loads and for the fragment's scroll listener.
     */
    static final int PAGING_LIMIT = 25;

    /**
     * The shared list and flags. The presenter, its subscribers and the actions read it, and the
     * presenter locks on it around multi-step changes.
     */
    final ConversationState state;
    final MessageRepository conversationManager;

    /**
     * Set again by the fragment's showOfflineState on every attach.
     */
    Observable<List<ConversationVO>> conversationsObservable;
    /**
     * The fragment's showOfflineState sets this together with conversationsObservable.
     */
    Observable<PageDetectorVO> scrollObservable;

    public ConversationPresenter(final Scheduler testScheduler, final AppEventBus eventBus, final MessageRepository conversationManager) {
        super(testScheduler, eventBus);
        this.state = new ConversationState();
        this.conversationManager = conversationManager;
    }

    @Override
    public void renderView(final ConversationView view) {
        synchronized (state) {
            // a conversation opened with unread messages changes the list, so reload it
            if (state.selectedConversation != null && state.selectedConversation.countNewMessagesForDriver > 0) {
                loadConversations();
                // Cleared after the reload so that the same selection does not trigger another
                // reload on the next render.
                state.selectedConversation = null;
            }
        }
    }

    @Override
    protected void onAttachView(@NonNull final ConversationView view) {
        // State is bound before showOfflineState, which builds the paging observable and starts
        // the paging call.
        super.attachViewAndBind(view, state);
        view.showOfflineState();
    }

    @Subscribe
    public void onEvent(@NonNull final OnConversationsUpdatedEvent event) {
        synchronized (state) {
            // A refresh requested from the create button is consumed once: the flag resets and the
            // list reloads. Otherwise a reload happens only while a conversation is selected.
            if (state.refreshRequested) {
                state.refreshRequested = false;
                loadConversations();
            } else if (state.selectedConversation != null) {
                loadConversations();
            }
        }
        // The view scrolls to the top after every update event, whether or not a reload started.
        sendToView(ScrollToTopAction.getInstance());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadConversations();
    }

    public void requestRefresh() {
        // Fetches nothing by itself; the reload waits for the next OnConversationsUpdatedEvent.
        state.refreshRequested = true;
        sendToView(ClearItemSelectionAction.getInstance());
    }

    public void onItemClicked(final ConversationVO conversation) {
        // Remembered so that renderView can reload the list after the user returns, if the
        // conversation had unread messages.
        state.selectedConversation = conversation;
        sendToView(ItemClickAction.getInstance(conversation));
    }

    private void loadConversations() {
        synchronized (state) {
            // Example: a new-message event that arrives while a full load is running returns here,
            // so no second request starts. The flag clears on completion, on error, or on the
            // first result.
            if (state.loadInProgress) {
                return;
            }
            state.loadInProgress = true;
        }
        // The refreshing subscriber replaces the whole state list with what this returns, at most
        // the PAGING_LIMIT size asked for here.
        Observable<List<ConversationVO>> conversations = conversationManager.fetchConversations(new PageDetectorVO(0, PAGING_LIMIT));
        executeApiCall(conversations, API_CALL_ON_REFRESHING);
    }

    @Override
    public void loadData() {
        loadConversations();
    }

    final void executeApiCall(Observable<List<ConversationVO>> conversations, final int apiCallStatus) {
        final ConversationSubscriber subscriber = new ConversationSubscriber(apiCallStatus);
        subscriptionHandler.manageSubscription(subscriber);
        switch (apiCallStatus) {
            case API_CALL_ON_PAGING:
                // Both kinds deliver results on the computation scheduler, so the subscriber's
                // callbacks run off the main thread and take the state lock for their changes.
                conversations.observeOn(Schedulers.computation()).subscribe(subscriber);
                break;
            case API_CALL_ON_REFRESHING:
                conversations.observeOn(Schedulers.computation()).subscribe(subscriber);
                break;
            default:
                throw new IllegalArgumentException("unrecognized apiCall type: "
                        + apiCallStatus + " does not correspond to " +
                        "API_CALL_ON_PAGING,API_CALL_ON_REFRESHING");
        }
    }

    @Subscribe
    public void onEvent(@NonNull final OnNewMessageArrivedEvent event) {
        loadConversations();
    }

    public void onVisibilityChanged(final boolean visibilityChanged) {
        // The argument is the fragment's hidden flag, so the action goes out when the fragment
        // becomes visible.
        if (!visibilityChanged) {
            sendToView(HideLoadingAction.getInstance());
        }
    }

    /**
     * Handles the results of one call. Its kind is fixed at construction and picks the actions
     * sent on each callback.
     */
    final class ConversationSubscriber
            extends ApiSubscriber<List<ConversationVO>> {

        private final int apiCallType;

        private ConversationSubscriber(final int apiCallType) {
            if (apiCallType != API_CALL_ON_REFRESHING && apiCallType != API_CALL_ON_PAGING) {
                throw new IllegalArgumentException("unrecognized apiCall type: "
                        + apiCallType + " does not correspond to " +
                        "API_CALL_ON_PAGING,API_CALL_ON_REFRESHING");
            }
            this.apiCallType = apiCallType;

        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            switch (apiCallType) {
                case API_CALL_ON_REFRESHING:
                    // Clears the guard also for streams that complete without giving any result.
                    state.loadInProgress = false;
                    sendToView(RefreshCompleteAction.getInstance());
                    break;
                case API_CALL_ON_PAGING:
                    sendToView(PagingCompleteAction.getInstance());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(final Throwable error) {
            super.onError(error);
            switch (apiCallType) {
                case API_CALL_ON_REFRESHING:
                    synchronized (state) {
                        state.loadInProgress = false;
                        // RefreshErrorAction hides the refresh indicator and shows the empty text
                        // only if the list is still empty.
                        sendToView(RefreshErrorAction.getInstance(ConversationPresenter.this));
                    }
                    break;
                case API_CALL_ON_PAGING:
                    // PagingErrorAction calls showOfflineState on the view, which rebuilds the
                    // scroll listener and starts a new paging call.
                    sendToView(PagingErrorAction.getInstance(ConversationPresenter.this));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNext(final List<ConversationVO> result) {
            super.onNext(result);
            synchronized (state) {
                switch (apiCallType) {
                    case API_CALL_ON_PAGING:
                        // Sent before the empty check, so the adapter's paging progress stops even
                        // when the page is empty.
                        sendToView(PagingLoadingAction.getInstance());
                        if (result == null || result.size() <= 0) {
                            // An empty page returns before FinishRefreshAction, leaving the view
                            // as it is.
                            return;
                        }
                        // Example: with 25 conversations loaded and a page of 10, the state holds
                        // 35, and AppendItemsAction passes all 35 to addConversations.
                        state.conversations.addAll(result);
                        state.publishState();

                        sendToView(AppendItemsAction.getInstance(ConversationPresenter.this));
                        break;
                    case API_CALL_ON_REFRESHING:
                        // Example: a refresh gives 25 results while 40 are held.
                        // ConversationViewAction goes out because the old list is non-empty, the
                        // state is replaced by the 25, RefreshListAction shows them, and
                        // FinishRefreshAction hides the spinner.
                        state.loadInProgress = false;
                        sendToView(RefreshStartAction.getInstance());

                        if (result == null || result.size() <= 0) {
                            // An empty result keeps the old state and returns before
                            // FinishRefreshAction; RefreshEmptyAction shows the empty text only if
                            // the state is also empty.
                            sendToView(RefreshEmptyAction.getInstance(ConversationPresenter.this));
                            return;
                        }
                        final List<ConversationVO> existingData = state.copyConversations();
                        if (!existingData.isEmpty()) {
                            sendToView(ConversationViewAction.getInstance());
                        }

                        state.conversations.clear();
                        state.conversations.addAll(result);
                        sendToView(RefreshListAction.getInstance(ConversationPresenter.this));
                        break;
                    default:
                        break;
                }
                // Reached only after a non-empty result of either kind, so it reads the state
                // after the changes above.
                sendToView(FinishRefreshAction.getInstance(ConversationPresenter.this));
            }
        }
    }
}
