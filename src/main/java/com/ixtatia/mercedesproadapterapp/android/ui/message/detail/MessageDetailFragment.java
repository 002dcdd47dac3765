/*
 * Shows one conversation's messages in a sticky-header RecyclerView and hosts the reply EditText,
 * acting as the MessageDetailView for its presenter. Typing updates the presenter model's state
 * and pending text, and the Send key is handled by EditorActionListener. resetView feeds the
 * repository a page Observable whose subscription installs a PaginationScrollListener.
 * showNoMoreMessages registers a layout listener that starts or stops presenter loading depending
 * on whether the keyboard seems open. The fragment must be built with newInstance, and its host
 * must implement MessageFragmentInteraction.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.PagingStickyHeaderLayoutManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.PaginationScrollListener;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageFragmentInteraction;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.adapter.MessageStickyAdapter;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

/**
 * Creates the view for showing the details of a message, replying a message
 */
public class MessageDetailFragment extends BaseFragment<MessageDetailPresenter, MessageDetailView>
        implements MessageDetailView {

    /**
     * Set in onAttach. setRefreshEnabled relies on it, including the call made from onCreateView.
     */
    private MessageFragmentInteraction interactionListener;

    @BindView(R.id.message_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.message_replay)
    EditText editText;

    /**
     * Filled by MessageDetailFragmentMembersInjector. onCreateView reads it for the current user
     * id and providePresenter passes it to the presenter.
     */
    @Inject
    MessageRepository appManager;

    @BindView(R.id.message_subject)
    TextView messageSubject;

    private MessageStickyAdapter adapter;

    @BindView(R.id.message_root_layout)
    ViewGroup rootLayout;

    /**
     * Written by PagingListenerAction each time the page Observable is subscribed.
     */
    PaginationScrollListener scrollListener;

    /**
     * Listen to the global layout changes to toggle the loading indicator based on the
     * estimated keyboard height
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (rootLayout != null) {
                        // The threshold is in dp: 148 on API 21 and above, 100 below. The root
                        // height also includes areas outside the visible frame, so a small
                        // difference does not count as a keyboard.
                        int keyboardThreshold = Build.VERSION.SDK_INT >= 21 ? 148 : 100;

                        final Rect rootDisplayFrame = new Rect();
                        int estimatedKeyboardHeight = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, keyboardThreshold,
                                rootLayout.getResources().getDisplayMetrics());
                        rootLayout.getWindowVisibleDisplayFrame(rootDisplayFrame);

                        // Root view height minus the visible frame height. Example: root 1920px
                        // and frame from 0 to 1100 gives 820. At density 3, 148dp is 444px, and
                        // 820 ≥ 444, so loading starts.
                        final int heightDiff = rootLayout.getRootView().getHeight() -
                                (rootDisplayFrame.bottom - rootDisplayFrame.top);

                        boolean isKeyboardShown = heightDiff >= estimatedKeyboardHeight;
                        if (isKeyboardShown) {
                            getPresenter().startLoading();
                        } else {
                            getPresenter().stopLoading();
                        }
                    }
                }
            };

    @NonNull
    @Override
    public MessageDetailPresenter providePresenter() {
        // getArguments is used without a null check, so the fragment needs the Bundle that
        // newInstance sets.
        AppComponent component = DVFAApplication.getComponent(getContext());
        Bundle args = getArguments();
        // Stays null when the key is missing. newInstance omits the key for null or empty text.
        String notSentText = null;
        if (args.containsKey("KEY_TEXT_NOT_SEND")) {
            notSentText = args.getString("KEY_TEXT_NOT_SEND");
        }
        return new MessageDetailPresenter(
                rx.android.schedulers.AndroidSchedulers.mainThread(),
                component.getEventBus(),
                appManager,
                (ConversationVO) args.getParcelable("KEY_CONVERSATION_VO"),
                notSentText);
    }

    private Dialog waitDialog = null;

    /**
     * Construct a new fragment of MessageDetailFragment to show the detailed view of message
     * and perform message replay
     *
     * @param conversation the conversation to be shown
     * @param textNotSent  message has not sent are kept here; it could be a null parameter
     * @return built MessageDetailFragment
     */
    public static MessageDetailFragment newInstance(ConversationVO conversation,
            @Nullable String textNotSent) {

        final Bundle bundle = new Bundle();
        final MessageDetailFragment fragment = new MessageDetailFragment();
        bundle.putParcelable("KEY_CONVERSATION_VO", conversation);
        // Null or empty text is not stored, so providePresenter then passes null.
        if (StringUtils.isNotEmpty(textNotSent)) {
            bundle.putString("KEY_TEXT_NOT_SEND", textNotSent);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_detail, container, false);
        // Binds the @BindView fields. Everything below this call uses them.
        ButterKnife.bind(this, view);
        final String currentUserID = appManager.getCurrentUserId();
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new PagingStickyHeaderLayoutManager());
        adapter = new MessageStickyAdapter(getContext(), currentUserID);

        recyclerView.setAdapter(adapter);

        // The send handler and focus handler read the presenter through this fragment on each
        // event, not at creation.
        editText.setOnEditorActionListener(EditorActionListener.create(this));
        editText.setOnFocusChangeListener(FocusChangeListener.create(this));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                    final int count) {
                final MessageDetailPresenter presenter = getPresenter();
                final String text = s.toString();
                // Non-empty text means NOT_SENT and empty means WAS_SENT. This also runs for
                // programmatic changes, so clearComposer ends in WAS_SENT and showTitle ends in
                // NOT_SENT.
                presenter.model.setState(StringUtils.isNotEmpty(text) ?
                        MessageDetailModel.MessageState.NOT_SENT : MessageDetailModel
                        .MessageState.WAS_SENT);

                presenter.model.notSentText = text;
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
        // Turns off the host's refresh while this screen is shown.
        setRefreshEnabled(false);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the callback interface.
        if (context instanceof MessageFragmentInteraction) {
            interactionListener = (MessageFragmentInteraction) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement MessageFragmentInteraction");
        }
    }

    @Override
    public void initComponent(AppComponent appComponent) {
        appComponent.injectMessageDetailFragment(this);
    }

    @Override
    public void showNoMoreMessages() {
        // Removing before adding keeps repeated calls from registering the same listener twice.
        rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDestroyView() {
        // rootLayout is null if the view was never bound or has already been unbound. The listener
        // is removed so it does not outlive the view.
        if (rootLayout != null) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDestroyView();
    }

    @Override
    public void toggleLoading() {
        // Gaining focus triggers FocusChangeListener, which calls presenter.markNoMoreItems.
        editText.requestFocus();
    }

    @Override
    public void clearComposer() {
        // Through the TextWatcher this also resets the model to WAS_SENT with empty pending text.
        editText.setText("");
    }


    @Override
    public void showMessages(final List<MessageVO> messageVOList) {
        // Puts the adapter back if the RecyclerView has lost it, before the list is replaced.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        adapter.setMessages(messageVOList);

    }

    @Override
    public void appendMessages(final List<MessageVO> messageList) {
        final MessageStickyAdapter messageStickyAdapter = this.adapter;

        // Messages go to the adapter one by one, in list order, through its paging insert.
        for (int i = 0; i < messageList.size(); i++) {
            final MessageVO messageVO = messageList.get(i);
            messageStickyAdapter.addMessageByPaging(messageVO);
        }
    }

    @Override
    public void addMessage(final MessageVO messageVO) {
        adapter.addNewMessage(messageVO);
    }

    @Override
    public void resetView() {
        // Drops the previous pagination listener so only the one installed for the new
        // subscription reacts to scrolling.
        recyclerView.clearOnScrollListeners();
        final Observable<PageDetectorVO> pageObservable = Observable
                .create(new PagingListenerAction(this));
        final MessageDetailPresenter presenter = getPresenter();
        // The presenter keeps only the first page Observable. The repository call below still uses
        // the one just created.
        if (presenter.pageObservable == null) {
            presenter.pageObservable = pageObservable;
        }
        final Observable<List<MessageVO>> listObservable = presenter.messageRepository.observeMessages(pageObservable,
                presenter.model.conversation.conversationID);

        // Subscribing starts the repository's message stream, whose page Observable installs the
        // scroll listener through PagingListenerAction.
        presenter.subscribeToApiCall(listObservable, 0);
    }

    @Override
    public void hideProgress() {
        // The cast requires the current adapter to be a MessageStickyAdapter.
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();

        ((MessageStickyAdapter) adapter).stopProgress();
    }

    @Override
    public void showSendFailure() {
        showUnknownError();
    }

    @Override
    public void showSender(final String sender) {
        messageSubject.setText(sender);
    }

    @Override
    public void showMessageCount(int numberOfSections) {
        try {
            // Adds the adapter's section count to the given number and scrolls there. For example,
            // 2 plus 3 sections scrolls to position 5. An out-of-range position is ignored.
            numberOfSections += ((MessageStickyAdapter) recyclerView.getAdapter()).getNumberOfSections();
            recyclerView.scrollToPosition(numberOfSections);
        } catch (IndexOutOfBoundsException e) {
            // ignored
        }
    }

    @Override
    public void setRefreshEnabled(final boolean refreshing) {
        interactionListener.setRefreshEnabled(refreshing);
    }

    @Override
    public void showTitle(final String title) {
        // The cursor is placed after the inserted text. The TextWatcher records the text as
        // pending.
        editText.setText(title);
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void showErrorResource(@StringRes final int resId) {
        DialogHelper.showMessageDialog(getActivity(), resId, null, true);
    }

    @Override
    public void setSentIndicator(final boolean progress) {
        (new Object[1])[0] = progress;
        if (progress) {
            // A new progress dialog opens only if none is showing, so repeated calls do not stack
            // dialogs.
            if(waitDialog == null || !waitDialog.isShowing()) {
                waitDialog = DialogHelper.showProgressDialog(getContext(), R.string.tripListWaitDialogMessageText);
            }
        } else {
            // Dismisses the stored dialog through DialogHelper.dismissSafely.
            DialogHelper.dismissSafely(waitDialog);
        }
    }
}
