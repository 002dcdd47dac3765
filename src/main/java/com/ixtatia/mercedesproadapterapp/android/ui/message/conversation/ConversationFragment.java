/*
 * Shows the conversation list and connects it to ConversationPresenter. The fragment builds the
 * presenter with the main-thread scheduler, event bus and message repository, binds its views, and
 * forwards item clicks, create-button taps and visibility changes to the presenter. The presenter
 * answers through the ConversationView methods implemented here, which toggle the empty text,
 * spinner and list, feed the adapter, and call the hosting activity through
 * MainFragmentInteraction. Paging works by showOfflineState wrapping a new scroll listener in an
 * Observable that the presenter consumes. View setup relies on onAttach having set the main
 * interaction first.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.PaginationScrollListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.PagingStickyHeaderLayoutManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainFragmentInteraction;
import com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.adapter.ConversationAdapter;

import java.util.List;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ConversationFragment
        extends BaseFragment
        implements ConversationView {

    @BindView(R.id.conversations_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.iv_crete_conversation)
    ImageView createConversation;

    @BindView(R.id.empty_view)
    TextView textViewEmpty;

    @BindView(android.R.id.progress)
    View progress;

    @BindView(R.id.view_notification_permission_warning)
    ViewGroup layoutNotificationWarning;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created by ScrollPagingAction when the scroll observable is subscribed; it stays null until
     * then, and reloadConversations checks for that.
     */
    PaginationScrollListener scrollListener;
    /**
     * The item-click subscription on the adapter, released in onDestroyView.
     */
    private Subscription subscription;
    private ConversationAdapter adapter;
    /**
     * The hosting context, set in onAttach; a context that does not implement
     * MainFragmentInteraction makes onAttach throw.
     */
    private MainFragmentInteraction mainInteraction;

    public ConversationFragment() {
    }

    @NonNull
    @Override
    public TiPresenter providePresenter() {
        // The presenter's event bus and message repository come from the application component for
        // this context.
        final AppComponent component = DVFAApplication.getComponent(getContext());
        return new ConversationPresenter(AndroidSchedulers.mainThread(), component.getEventBus(), component.getMessageRepository());
    }

    @Override
    public void initComponent(final AppComponent component) {
        component.injectConversationFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(R.layout.fragment_conversation, container, false);
        ButterKnife.bind(this, rootView);

        // The spinner starts visible until a result arrives; showRefreshing and showPagingProgress
        // later decide whether it stays.
        progress.setVisibility(View.VISIBLE);
        updateNotificationWarning();

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new PagingStickyHeaderLayoutManager());
        adapter = new ConversationAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Each adapter item click goes to the presenter, which remembers it as the selected
        // conversation and sends ItemClickAction back to open it.
        subscription = adapter.getItemClicks().subscribe(
                conversationVO -> {
                    ((ConversationPresenter) getPresenter()).onItemClicked(conversationVO);
                });
        mainInteraction.setDrawerLocked(true);
        showEmptyState();

        mainInteraction.setDrawerLocked(true);
        // Registers the swipe layout with the base fragment; hideRefreshIndicator later ends its
        // indicator through the inherited hideRefreshing.
        setSwipeRefreshLayout(refreshLayout);

        return rootView;
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        // The presenter acts only when hidden is false, sending an action that ends in
        // showEmptyState.
        super.onHiddenChanged(hidden);
        ((ConversationPresenter) getPresenter()).onVisibilityChanged(hidden);
    }

    @Override
    public void showEmptyState() {
        // This only locks the drawer; none of the list views change.
        mainInteraction.setDrawerLocked(true);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof MainFragmentInteraction) {
            mainInteraction = (MainFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainFragmentInteraction");
        }
    }

    private void updateNotificationWarning() {
        // The warning stays visible while the settings flag check fails. onResume re-checks it, so
        // a change made on another screen shows on return.
        if (!PermissionUtils.isFlagSet(DVFAApplication.getComponent(getContext()).getSettingsManager())) {
            layoutNotificationWarning.setVisibility(View.VISIBLE);
        } else {
            layoutNotificationWarning.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        updateNotificationWarning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the adapter click stream so that clicks stop reaching the presenter once the views
        // are gone.
        subscription.unsubscribe();
    }

    @OnClick(R.id.iv_crete_conversation)
    public void onClick(final View v) {
        // The create button asks the presenter for a refresh. The presenter sets refreshRequested,
        // so the next conversations-updated event reloads the list, and it sends an action that
        // calls showLoading.
        switch (v.getId()) {
            case R.id.iv_crete_conversation:
                ((ConversationPresenter) getPresenter()).requestRefresh();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.view_notification_permission_warning)
    public void onNotificationPermissionWarningClicked() {
        ((ConversationView) ((ConversationPresenter) getPresenter()).getView()).showError();
    }

    @Override
    public void showError() {
        IntentUtils.startPermissionsActivity(getActivity(),
                "NOTIFICATION_MESSAGE_PERMISSION_REQUEST", Boolean.valueOf(false));
    }

    //=========================== start ConversationView impl ===========================
    @Override
    public void showOfflineState() {
        // Old listeners are removed first, so only the listener made for the new observable feeds
        // page requests.
        recyclerView.clearOnScrollListeners();
        // the scroll listener emits the page requests; the presenter keeps the latest observables it gets
        final Observable<PageDetectorVO> scrollObservable = Observable.create(new ScrollPagingAction(this));
        final ConversationPresenter presenter = (ConversationPresenter) getPresenter();
        presenter.scrollObservable = scrollObservable;
        presenter.conversationsObservable = presenter.conversationManager.observeConversations(scrollObservable);
        // Results of this call arrive through the presenter's paging subscriber.
        presenter.executeApiCall(presenter.conversationsObservable, ConversationPresenter.API_CALL_ON_PAGING);
    }

    @Override
    public void hidePagingLoader() {
        ((ConversationAdapter) recyclerView.getAdapter()).stopProgress();
    }

    @Override
    public void showPagingProgress(final boolean showProgress) {
        // True means the state is empty: the empty text shows and the list hides. The spinner is
        // hidden in both cases.
        textViewEmpty.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        progress.setVisibility(View.GONE);
        recyclerView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRefreshing(final boolean showProgress) {
        textViewEmpty.setVisibility(View.GONE);
        // FinishRefreshAction passes true when the state has no conversations, which keeps the
        // spinner up and the list hidden. The empty text is hidden in both cases.
        progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }

    @Override
    public void addConversations(final List<ConversationVO> conversations) {
        adapter.addPagedConversations(conversations);
    }

    @Override
    public void showConversations(final List<ConversationVO> conversations) {
        adapter.setConversations(conversations);
    }

    @Override
    public void addConversation(final ConversationVO conversation) {
        // ItemClickAction calls this to open the tapped conversation through the hosting activity.
        mainInteraction.openMessage(conversation);
    }

    @Override
    public void showLoading() {
        mainInteraction.openMessage((ConversationVO) null);
    }

    @Override
    public void reloadConversations() {
        // Resets the listener's counters to the first page with PAGING_LIMIT as the size. Nothing
        // happens before a listener exists.
        if (scrollListener != null) {
            final PaginationScrollListener listener = scrollListener;
            listener.limit = ConversationPresenter.PAGING_LIMIT;
            listener.nextDataSet = 0;
            listener.pageNumber = 0;
        }
    }

    @Override
    public void openNewConversation() {
        // ScrollToTopAction triggers this after each conversations-updated event.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onConversationsLoaded() {
        // FinishRefreshAction calls this after each non-empty result so the hosting activity
        // refreshes its data.
        mainInteraction.refreshData();
    }

    @Override
    public void hideRefreshIndicator() {
        hideRefreshing();
    }

//=========================== end ConversationView impl ===========================

}
