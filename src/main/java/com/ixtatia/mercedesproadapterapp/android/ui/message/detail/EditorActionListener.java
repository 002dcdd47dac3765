/*
 * Handles the keyboard Send action on the reply field by checking the presenter model's pending
 * text, network availability and send state, in that order. If all checks pass, it marks the model
 * as sending and subscribes a SendMessageSubscriber to the repository's create-message call. Any
 * other IME action is left to default handling.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

/**
 * Encapsulates the action that need to perform when the editor actions occur
 * in text field
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    private final MessageDetailFragment fragment;

    private EditorActionListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Create and return the new editor action listener
     *
     * @param fragment instance of MessageDetailFragment
     * @return EditorActionListener
     */
    public static TextView.OnEditorActionListener create(MessageDetailFragment fragment) {
        return new EditorActionListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                final MessageDetailPresenter presenter = fragment.getPresenter();
                final boolean connected = fragment.isNetworkAvailable();
                // The text comes from the model, which the fragment's TextWatcher keeps in step
                // with the field, not from textView.
                final String text = presenter.model.notSentText;
                // Returning true consumes the action even though nothing is sent, so the keyboard
                // takes no default step.
                if (StringUtils.isEmpty(text)) {
                    //STOP, empty editText
                    return true;

                }
                //Check reachability
                if (!connected) {
                    ((MessageDetailView) presenter.getView()).showErrorResource(R.string.messagingCheckReachabilityNoConnectionText);
                    return true;
                }

                // WAS_SENT means nothing is pending and IS_SENT means a send is already running;
                // both end here, which stops a second Send press from posting twice.
                MessageDetailModel.MessageState state = presenter.model.state;
                // nothing to send or already sending
                if (state == MessageDetailModel.MessageState.WAS_SENT ||
                        state == MessageDetailModel.MessageState.IS_SENT) {
                    return true;
                }
                // The state is set before subscribing, so a Send pressed while the request is in
                // flight is caught by the guard above.
                presenter.model.setState(MessageDetailModel.MessageState.IS_SENT);
                // send the message
                final Observable sendObservable = presenter.messageRepository
                        .createMessage(presenter.model.conversation.conversationID, text, new ArrayList<>())
                        .observeOn(rx.schedulers.Schedulers.computation());
                // The subscription is handed to the presenter's handler.
                presenter.subscriptionHandler.manageSubscription(
                        sendObservable.subscribe(new SendMessageSubscriber(presenter)));

                return true;

            default:
                // Returning false lets the system handle every other action.
                return false;
        }
    }
}
