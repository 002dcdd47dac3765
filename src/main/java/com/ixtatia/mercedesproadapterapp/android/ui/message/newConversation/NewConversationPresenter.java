/*
 * Keeps the new-conversation form state and drives the form's lifecycle. On attach it binds the
 * view to the state, turns draft saving back on and fills the inputs from the repository's
 * conversation status. setSubject and setMessage update the state under its lock and queue
 * send-button refreshes. Creation is started by the fragment's submit: it looks up a conversation
 * by subject, posts the message into it, clears the form, posts OnConversationsUpdatedEvent and
 * hands the result to the view. On detach the text is saved as a draft unless a back press or a
 * found conversation cleared submitOnDetach.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.api.subscriber.ApiSubscriber;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnConversationsUpdatedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.DraftConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import java.util.ArrayList;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;

import rx.Observable;
import rx.Scheduler;

public final class NewConversationPresenter extends BasePresenter {
    /**
     * Shared with the fragment, which reads busy and subject in submit; renderView and the text
     * setters synchronize on this object.
     */
    final NewConversationState state = new NewConversationState();
    final RxTiPresenterSubscriptionHandler subscriptionHandler = new RxTiPresenterSubscriptionHandler(this);

    final MessageRepository conversationManager;
    /**
     * When true, onDetachView saves the current text as a draft; it is reset to true on every
     * attach.
     */
    boolean submitOnDetach = true;
    /** Cleared on every attach, so each attached view gets its listeners bound once. */
    boolean listenersBound = false;


    public NewConversationPresenter(Scheduler subscribeOnScheduler, MessageRepository conversationManager,
                                    AppEventBus eventBus) {
        super(subscribeOnScheduler);
        this.conversationManager = conversationManager;
        this.eventBus = eventBus;
    }

    @Override
    public final void renderView(TiView view) {
        NewConversationView conversationView = (NewConversationView) view;
        synchronized (state) {
            conversationView.showProgress(state.busy);
            // Busy is cleared only on the first sync for this state, and listeners are bound on the
            // first sync for each attached view. Later syncs only refresh the progress dialog.
            if (!state.initialized) {
                state.initialized = true;
                conversationView.setBusy(false);
            }
            if (!listenersBound) {
                listenersBound = true;
                conversationView.bindListeners();
            }
        }
    }

    @Override
    protected final void onAttachView(@NonNull TiView view) {
        // Reset first, so the next renderView binds listeners on this newly attached view.
        listenersBound = false;
        super.attachViewAndBind((NewConversationView) view, state);
        submitOnDetach = true;
        // This subscription is tied to the view, and each draft it emits becomes a
        // FillInputsAction.
        Observable conversationStatus = conversationManager.getConversationStatus();
        subscriptionHandler.manageViewSubscription(conversationStatus.subscribe(new ApiSubscriber<DraftConversationVO>() {

            public final void onNext(DraftConversationVO conversationVO) {
                sendToView(FillInputsAction.of(conversationVO));
            }
        }));
    }

    /**
     * Called on every keystroke; the queued action re-reads canSubmit when it runs.
     */
    final void setMessage(String message) {
        synchronized (state) {
            state.message = message;
            sendToView(MessageChangedAction.of(this));
        }
    }

    final void setSubject(String subject) {
        synchronized (state) {
            state.subject = subject;
            sendToView(SubjectChangedAction.of(this));
        }
    }

    /**
     * The subject is only checked for null or empty, with no trimming, so " " counts as a subject.
     * hasMessage trims, so a message of " " does not count.
     */
    final boolean hasSubject() {
        return !(state.subject == null || state.subject.isEmpty());
    }

    final boolean hasMessage() {
        String trimmed = state.message;
        if (trimmed != null) {
            trimmed = trimmed.trim();
        }
        return !(trimmed == null || trimmed.isEmpty());
    }

    final boolean canSubmit() {
        return (hasSubject() && hasMessage());
    }

    @Override
    protected final void onDetachView() {
        if (submitOnDetach) {
            // Either field may be null when nothing was typed; the result goes only to a plain
            // ApiSubscriber.
            Observable observable = conversationManager.saveDraft(new DraftConversationVO(state.subject, state.message));
            subscriptionHandler.manageSubscription(observable.subscribe(new ApiSubscriber()));
        }
        super.onDetachView();
    }

    /**
     * Receives the conversation found for the subject. A non-null one leads to posting
     * state.message into it with an empty attachment list. A null result or an error clears busy
     * and queues an error dialog.
     */
    final class CreateConversationSubscriber extends ApiSubscriber<ConversationVO> {
        CreateConversationSubscriber() {
        }

        @Override
        public final void onNext(final ConversationVO conversation) {
            super.onNext(conversation);
            if (conversation != null) {
                // The text is captured now so the error path hands back exactly what was sent,
                // even if the state changes meanwhile.
                final String message = state.message;
                // From here the text belongs to a conversation, so detaching no longer saves it as
                // a draft.
                submitOnDetach = false;
                Observable observable = conversationManager.createMessage(conversation.conversationID, message, new ArrayList<>());
                observable.subscribe(new ApiSubscriber<MessageVO>() {
                    @Override
                    public final void onNext(MessageVO messageVO) {
                        // unsentMessage is null when a MessageVO came back, otherwise it is the
                        // state's current text.
                        final String unsentMessage = messageVO != null ? null : state.message;
                        // The form state is cleared before busy is released and the view is told.
                        state.message = null;
                        state.subject = null;
                        state.setBusy(false);
                        // Posted before the view action, announcing that the conversation list
                        // changed.
                        eventBus.post(new OnConversationsUpdatedEvent());
                        sendToView(ConversationCreatedAction.of(conversation, unsentMessage));
                    }

                    @Override
                    public final void onError(Throwable e) {
                        state.setBusy(false);
                        sendToView(ConversationUpdateErrorAction.of(conversation, message));
                    }
                });

            } else {
                // No conversation came back: busy is released so submit can run again.
                state.setBusy(false);
                sendToView(NullConversationAction.of());
            }
        }

        @Override
        public final void onError(Throwable e) {
            super.onError(e);
            state.setBusy(false);
            sendToView(CreateErrorAction.of());
        }
    }
}
