/*
 * Presenter of the main screen's shell. All view-facing data lives in one MainState, whose fields
 * are changed by the constructor, selectTab and the unread-count subscription. publishState then
 * leads to renderView, which rebuilds all three TabItems and the drawer's user name from that
 * state and from UserManager. The unread count is read again from MessageRepository on attach and
 * on each message event from the app event bus. Logout runs through AuthenticationHandler and only
 * toggles the view's progress indicator here.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnConversationsUpdatedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnNewMessageArrivedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Scheduler;

/**
 * Main shell: which bottom tab is selected, the unread-messages badge of the messages tab, the
 * user name in the drawer header, and logout from the drawer.
 */
public final class MainPresenter extends BasePresenter<MainView> {

    /**
     * These constants double as tabId, so they must match the tabs' positions in the bottom bar as
     * TabItem describes them.
     */
    private static final int TAB_DASHBOARD = 0;
    private static final int TAB_DRIVERSLOG = 1;
    private static final int TAB_MESSAGES = 2;

    private final AuthenticationHandler authenticationHandler;
    private final UserManager userManager;
    private final SessionManager sessionManager;
    private final MessageRepository messageRepository;
    private final MainState state = new MainState();

    public MainPresenter(final Scheduler mainThreadScheduler,
                         final AuthenticationHandler authenticationHandler,
                         final UserManager userManager,
                         final SessionManager sessionManager,
                         final MessageRepository messageRepository,
                         final AppEventBus eventBus,
                         final boolean showMessageAtStartup) {
        super(mainThreadScheduler, eventBus);
        this.authenticationHandler = authenticationHandler;
        this.userManager = userManager;
        this.sessionManager = sessionManager;
        this.messageRepository = messageRepository;
        // Opens on the messages tab when asked, otherwise on the dashboard. This is set before any
        // view is attached.
        state.selectedTab = showMessageAtStartup ? TAB_MESSAGES : TAB_DASHBOARD;
    }

    @Override
    protected void onAttachView(@NonNull final MainView view) {
        // The count is refreshed after binding so that the result can be published to this view.
        // Until it arrives, the badge shows the count held in state, which is 0 on the first
        // attach.
        attachViewAndBind(view, state);
        refreshUnreadCount();
    }

    @Override
    public void renderView(final MainView view) {
        if (view == null) {
            return;
        }
        // All three tabs are sent on every render and are always enabled. Only the messages tab
        // carries a badge; the other two pass 0.
        view.updateTab(new TabItem(TAB_DASHBOARD, R.string.dashboardHeadlineDashboard,
                R.drawable.icon_van_76_adapter_default, state.selectedTab == TAB_DASHBOARD, true, 0));
        view.updateTab(new TabItem(TAB_DRIVERSLOG, R.string.dashboardHeadlineDriverslog,
                R.drawable.icon_van_55_trip_default, state.selectedTab == TAB_DRIVERSLOG, true, 0));
        view.updateTab(new TabItem(TAB_MESSAGES, R.string.dashboardHeadlineMessage,
                R.drawable.icon_van_58_message_default, state.selectedTab == TAB_MESSAGES, true,
                state.unreadCount));
        // The user is fetched again on each render. With no user, the name is not sent and the
        // view keeps what it last showed.
        final UserVO user = userManager.getUser();
        if (user != null) {
            view.showUserName(user.givenName + " " + user.lastName);
        }
    }

    public void selectTab(final int tabIndex) {
        state.selectedTab = tabIndex;
        state.publishState();
    }

    /**
     * Reads the number of unread messages again and shows it as the messages tab's badge.
     */
    public void refreshUnreadCount() {
        // The subscription is handed to manageViewSubscription, and results are observed on the
        // main-thread scheduler before the state changes.
        subscriptionHandler.manageViewSubscription(messageRepository.countUnreadMessages()
                .observeOn(mainThreadScheduler)
                .subscribe(count -> {
                    // A null count keeps the previous value, so a badge showing 3 stays at 3
                    // instead of dropping to 0.
                    state.unreadCount = count == null ? state.unreadCount : count;
                    state.publishState();
                }, error -> {
                    // the badge keeps its last count
                }));
    }

    /**
     * Logs the user out and removes the user's data; the logout itself returns to the splash
     * screen.
     */
    public void logout() {
        // Progress is switched on before the call. Both the error and the completion callbacks
        // switch it off again, and emitted items are ignored.
        sendToView(view -> view.setProgressVisible(true));
        subscriptionHandler.manageSubscription(authenticationHandler.logout(true)
                .observeOn(mainThreadScheduler)
                .subscribe(ignored -> {
                }, error -> sendToView(view -> view.setProgressVisible(false)),
                        () -> sendToView(view -> view.setProgressVisible(false))));
    }

    /**
     * A message arrived, or conversations changed (read, sent): the badge is counted again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final OnNewMessageArrivedEvent event) {
        refreshUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final OnConversationsUpdatedEvent event) {
        refreshUnreadCount();
    }

    public void onLogoutClicked() {
        // This only opens the confirmation dialog; no logout starts here.
        sendToView(MainView::showLogoutDialog);
    }

    /**
     * Selected tab and unread count; each change renders the tabs again.
     */
    static final class MainState extends BaseMvpModel<MainView> {
        /**
         * Holds one of the three tab constants, although selectTab stores any int without checking
         * it.
         */
        int selectedTab;
        long unreadCount;
    }
}
