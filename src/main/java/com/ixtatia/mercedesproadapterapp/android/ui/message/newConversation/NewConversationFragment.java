/*
 * Screen for writing a new conversation's subject and first message. Each keystroke is copied into
 * the presenter's state, and the presenter answers with actions that enable the host's send
 * button. submit validates that state, checks the network and starts the create request through
 * the presenter's repository and subscriber. Dialogs, input focus and opening the created
 * conversation are driven by the presenter calling back through NewConversationView. The host
 * activity must implement MessageFragmentInteraction for the send button, the refresh indicator
 * and showing a conversation.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.backpress.BackPressHandler;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageFragmentInteraction;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Observable;

public class NewConversationFragment extends BaseFragment implements BackPressHandler, NewConversationView {
    @BindView(R.id.new_conversation_subject_input)
    EditText inputSubject;
    @BindView(R.id.new_conversation_msg_input)
    EditText inputMsg;

    private MessageFragmentInteraction interaction;
    /**
     * Last progress dialog shown; stays null until showProgress(true) first runs.
     */
    private Dialog progressDialog = null;

    @NonNull
    @Override
    public TiPresenter providePresenter() {
        // The presenter receives the main-thread scheduler plus the message repository and event
        // bus from the application component.
        AppComponent appComponent = DVFAApplication.getComponent(getContext());
        return new NewConversationPresenter(rx.android.schedulers.AndroidSchedulers.mainThread(), appComponent.getMessageRepository(), appComponent.getEventBus());
    }

    public static NewConversationFragment newInstance() {
        return new NewConversationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MessageFragmentInteraction. Attaching to any other context
        // throws here at once, instead of failing later in setSendButtonEnabled or setRefreshEnabled.
        if (context instanceof MessageFragmentInteraction) {
            interaction = (MessageFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement MessageFragmentInteraction");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_new_conversation, container, false);
        // This fills inputSubject and inputMsg, which bindListeners, fillInputs and
        // onConversationCreated dereference.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void initComponent(AppComponent appComponent) {
        appComponent.injectNewConversationFragment(this);
    }

    @Override
    public final void bindListeners() {
        // Only onTextChanged does work: each change copies the full field text into presenter
        // state, which then queues a send-button refresh. Once bound, setText in fillInputs and
        // onConversationCreated also fires these watchers.
        inputMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((NewConversationPresenter) getPresenter()).setMessage(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((NewConversationPresenter) getPresenter()).setSubject(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public final void showSubjectEmptyError() {
        showError(R.string.messagingValidationEmptySubjectText);
    }

    @Override
    public final void showMessageEmptyError() {
        showError(R.string.messagingValidationEmptyMessageText);
    }

    @Override
    public final void showError(int messageRes) {
        // Shared by the two validation errors, submit's no-connection text and the presenter's
        // error actions.
        DialogHelper.showMessageDialog(getActivity(), messageRes, null, true);
    }

    @Override
    public final void showProgress(boolean show) {
        // A new dialog is made only when none is showing, so repeated show requests never stack
        // dialogs; for example, two calls with true keep the first dialog.
        if (show) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = DialogHelper.showProgressDialog(getContext(), R.string.commonWait);
            }
        } else {
            // progressDialog may still be null here if no dialog was ever shown.
            DialogHelper.dismissSafely(progressDialog);
        }
    }

    @Override
    public final void setSubmitEnabled(boolean enabled) {
        // The send button belongs to the host, so enabling it is forwarded there.
        interaction.setSendButtonEnabled(enabled);
    }

    @Override
    public final void onConversationCreated(ConversationVO conversation, String unsentMessage) {
        // Clearing the fields also fires the text watchers, which set the presenter's subject and
        // message to empty strings.
        inputSubject.setText(null);
        inputMsg.setText(null);
        interaction.showConversation(conversation, unsentMessage);
    }

    @Override
    public final void setBusy(boolean busy) {
        // The flag goes straight to the host's refresh switch; renderView calls this with false on
        // the first sync of the state.
        interaction.setRefreshEnabled(busy);
    }

    /**
     * Validates and starts a create request by working on the presenter's state and fields
     * directly. Nothing happens while busy. Otherwise the checks run in order, and an empty
     * subject, a blank message or no network each show their own error. Only when all checks pass
     * does it mark busy and subscribe. For example, subject "Hi" with message "  " stops at the
     * message check.
     */
    public final void submit() {
        NewConversationPresenter presenter = (NewConversationPresenter) getPresenter();
        // Connectivity is queried before the busy check, so it runs even when submit then does
        // nothing.
        boolean connected = isNetworkAvailable();
        if (!presenter.state.busy) {
            if (!presenter.hasSubject()) {
                ((NewConversationView) presenter.getView()).showSubjectEmptyError();
            } else if (!presenter.hasMessage()) {
                ((NewConversationView) presenter.getView()).showMessageEmptyError();
            } else if (!connected) {
                ((NewConversationView) presenter.getView()).showError(R.string.messagingCheckReachabilityNoConnectionText);
            } else {
                // Busy is set before subscribing, so a second submit while the request runs stops
                // at the busy check.
                presenter.state.setBusy(true);
                // The conversation is looked up by subject on the io scheduler and handled on the
                // computation scheduler. The presenter's handler manages the subscription, and
                // CreateConversationSubscriber continues with the message.
                Observable observable = presenter.conversationManager.getConversation(presenter.state.subject)
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.computation());
                presenter.subscriptionHandler.manageSubscription(observable.subscribe(presenter.new CreateConversationSubscriber()));
            }
        }
    }

    @Override
    public final void fillInputs(@Nullable String subject, @Nullable String message) {
        inputSubject.setText(subject);
        inputMsg.setText(message);
        inputSubject.setSelection(inputSubject.getText().length());
        inputMsg.setSelection(inputMsg.getText().length());
        if (inputSubject.getText().length() == 0) {
            inputSubject.requestFocus();
        } else {
            inputMsg.requestFocus();
        }
    }

    @Override
    public final boolean handleBackPress() {
        ((NewConversationPresenter) getPresenter()).submitOnDetach = false;
        return false;
    }
}
