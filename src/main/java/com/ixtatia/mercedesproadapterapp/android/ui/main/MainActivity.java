/*
 * Hosts the main screen: a top toolbar, a bottom tab bar, a navigation drawer and three tab
 * fragments kept inside main_content. Tab clicks go to the presenter, and updateTab then shows the
 * fragment of the selected tab by hiding the others, adding it on first use. Toolbar button clicks
 * go to the presenter of the visible fragment when that presenter implements
 * OnMainActivityToolbarEvent. The tags in fragmentTags tie together fragment lookup, hiding and
 * back handling. onCreate must bind the views before any listener or view method runs.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.ui.common.backpress.BackPressHandler;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.DashboardFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.diagnosis.DiagnosisActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.GarageActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.help.HelpActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.main.view.BottomToolbarItemView;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.ConversationFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer.SafetyDisclaimerActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.settings.SettingsActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.VehicleLocationActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.WebserviceDebugActivity;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Main UI Activity.
 */
public class MainActivity extends GenericActivity<MainPresenter, MainView>
    implements MainView, MainFragmentInteraction {

    private final String logTag = "MainActivity: ";

    /**
     * The injected fields are filled by appComponent.injectMainActivity in initComponent.
     * providePresenter passes five of them on, so injection must have happened before the
     * presenter is built.
     */
    @Inject
    protected AuthenticationHandler appHandler;
    @Inject
    protected SettingsManager settingsManager;
    @Inject
    protected SessionManager dataManager;
    @Inject
    protected UserManager connectionManager;
    @Inject
    protected AppEventBus eventBus;
    @Inject
    protected TripManager tripManager;
    @Inject
    protected MessageRepository vehicleManager;

    @BindView(R.id.navigation_drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.main_root_layout)
    ViewGroup activityRootLayout;

    @BindView(R.id.main_content)
    ViewGroup mainContentLayout;

    @BindView(R.id.toolbarTitleTextView)
    TextView actionBarTitle;

    @BindView(R.id.toolbarEditButton)
    TextView toolbarEditButton;
    @BindView(R.id.toolbarExportButton)
    ImageView toolbarExportButton;
    @BindView(R.id.toolbarInfoButton)
    ImageView toolbarInfoButton;

    @BindView(R.id.toolbarCancelButton)
    View toolbarCancelButton;

    @BindView(R.id.toolbarSelectAllButton)
    View toolbarSelectAllButton;

    @BindView(R.id.toolbar_top)
    Toolbar toolbarTop;

    @BindView(R.id.toolbar_bottom)
    Toolbar toolbarBottom;

    @BindView(R.id.toolbarTopStandardLayout)
    ViewGroup toolbarTopStandardLayout;
    @BindView(R.id.toolbarBottomTabLayout)
    ViewGroup toolbarBottomChildLayout;

    @BindView(R.id.toolbarTopMergeLayout)
    ViewGroup toolbarTopMergeLayout;
    @BindView(R.id.toolbarBottomMergeLayout)
    ViewGroup toolbarBottomMergeLayout;

    @BindView(R.id.custom_drawer_icon)
    View customDrawerIcon;

    @BindView(R.id.toolbarBottomChangeTripTypeButton)
    View toolbarChangeTripTypeButton;

    @BindView(R.id.toolbarBottomMergeButton)
    View toolbarMergeButton;

    @BindView(R.id.toolbarSelectTitleTextView)
    TextView toolbarSelectTitleTextView;

    /**
     * Bottom tab views keyed by their child position in toolbarBottomChildLayout and filled in
     * onCreate. updateTab uses the same index as tabId.
     */
    private final HashMap<Integer, BottomToolbarItemView> bottomItems = new HashMap<>(3);

    /**
     * There is one instance of each tab fragment per activity. showFragment adds each one on first
     * use and afterwards only shows or hides it.
     */
    private final DashboardFragment dashboardFragment = new DashboardFragment();
    private final DriversLogFragment driversLogFragment = new DriversLogFragment();
    private final ConversationFragment conversationFragment = new ConversationFragment();
    /**
     * Tags used when adding the fragments. Their order matches tab ids 0, 1 and 2 and sets the
     * search order in getVisibleFragment and hideOtherFragments.
     */
    String[] fragmentTags = new String[]{"dashboard", "driverslog", "message"};
    /**
     * The last progress dialog shown by setProgressVisible, or null before the first one.
     */
    private Dialog progressDialog = null;

    @NonNull
    @Override
    public MainPresenter providePresenter() {
        // The startup flag comes from the launching intent and is false when the extra is absent.
        return new MainPresenter(
            rx.android.schedulers.AndroidSchedulers.mainThread(),
            appHandler,
            connectionManager,
            dataManager,
            vehicleManager,
            eventBus,
            getIntent().getBooleanExtra("showm_message_at_startup", false)
        );
    }

    // hides all tagged fragments except the given one
    private void hideOtherFragments(@NonNull final FragmentManager fm, @Nullable final Fragment activeFragment,
                                    @NonNull final FragmentTransaction ft) {
        // Only queues hide operations on ft; the caller commits them. Fragments that are not
        // added, already hidden or equal to activeFragment are skipped, and a null activeFragment
        // hides every tagged fragment.
        for (final String tag : fragmentTags) {
            final Fragment f = fm.findFragmentByTag(tag);
            if (f != null && f != activeFragment && f.isAdded() && !f.isHidden()) {
                ft.hide(f);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up each view field by id and
        // throws if one is missing.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbarTop);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);

        // The toggle is registered as a drawer listener so it follows slide events, and syncState
        // matches its indicator to the current drawer state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbarTop, 0, 0);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();

        // toolbar button listeners
        toolbarMergeButton.setOnClickListener(MergeClickListener.create(this));
        toolbarChangeTripTypeButton.setOnClickListener(ChangeTripTypeClickListener.create(this));
        toolbarEditButton.setOnClickListener(EditClickListener.create(this));
        toolbarExportButton.setOnClickListener(ExportClickListener.create(this));
        toolbarCancelButton.setOnClickListener(CancelClickListener.create(this));
        toolbarSelectAllButton.setOnClickListener(SelectAllClickListener.create(this));

        toolbarTop.inflateMenu(R.menu.menu_main);

        // Each tab child gets its position as its tab index, so the child order in the layout
        // decides which index selects which fragment.
        for (int i = 0; i < toolbarBottomChildLayout.getChildCount(); ++i) {
            final View view = toolbarBottomChildLayout.getChildAt(i);
            view.setOnClickListener(BottomTabClickListener.create(this, i));

            bottomItems.put(i, new BottomToolbarItemView(this, view));
        }

        // do not display arrow icon
        toolbarTop.setNavigationIcon(null);

        // custom drawer icon toggles the drawer
        customDrawerIcon.setOnClickListener(DrawerIconClickListener.create(this));

        // The webservice and diagnosis entries are removed from the drawer menu, so the drawer
        // does not show them.
        navigationView.getMenu().removeItem(R.id.action_webservice);
        navigationView.getMenu().removeItem(R.id.action_diagnosis);
        navigationView.setNavigationItemSelectedListener(DrawerItemClickListener.create(this));
        bindToolbarButtons();

        // show safety disclaimer on first start and again after seven days
        final UserSettings userSettings = settingsManager.getUserSettings();
        final long now = DateUtils.currentTimeMillis();
        final long lastUpdateTimestamp = userSettings.getSafetyDisclaimerTimestamp();
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, which is seven days. The comparison is
        // inclusive, so a disclaimer stored at 1,000,000,000 shows again at exactly 1,604,800,000.
        if (lastUpdateTimestamp == 0 /** always show on first start**/
            || now - lastUpdateTimestamp >= 604800000L) {
            startActivity(new Intent(this, SafetyDisclaimerActivity.class));
            // The timestamp is saved before finishing, so the next launch does not show the
            // disclaimer until another seven days pass. finish does not stop the rest of onCreate
            // from running.
            userSettings.setSafetyDisclaimerTimestamp(now);
            finish();
        }
        // The check passes only on a fresh start, so a recreate or configuration change does not
        // show the permissions dialog again.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra("displayTechInfo")) {
                DialogHelper.showMessageDialog(this, R.string.permissionsWarnAlertText_Android, NoOpAction.getInstance(), true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: close the drawer, pop the fragment back stack, let the
        // visible fragment handle it if it implements BackPressHandler, and finish only when none
        // of these applies.
        if (isDrawerOpen()) {
            closeDrawer();
            return;
        }
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            final BaseFragment fragment = getVisibleFragment();
            final boolean handled = fragment != null && fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPress();
            if (!handled) {
                finish();
            }
        }
    }

    private boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    private void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Nullable
    private BaseFragment getVisibleFragment() {
        // Returns the first tagged fragment that is a BaseFragment and currently visible, checked
        // in fragmentTags order, or null when there is none.
        BaseFragment fragment = null;
        final FragmentManager fm = getSupportFragmentManager();
        for (final String tag : fragmentTags) {
            final Fragment f = fm.findFragmentByTag(tag);
            if (f != null && f instanceof BaseFragment && f.isVisible()) {
                fragment = (BaseFragment) f;
                break;
            }
        }
        return fragment;
    }

    // click handlers used by the toolbar listeners
    static void onMergeClicked(MainActivity activity) {
        if (!activity.dispatchToolbarEvent(OnMainActivityToolbarEvent.Type.MERGE)) {
            activity.getPresenter().onLogoutClicked();
        }
    }

    static void onChangeTripTypeClicked(MainActivity activity) {
        if (!activity.dispatchToolbarEvent(OnMainActivityToolbarEvent.Type.CHANGE_TRIP_TYPE)) {
            activity.getPresenter().onLogoutClicked();
        }
    }

    static void onEditClicked(MainActivity activity) {
        if (!activity.dispatchToolbarEvent(OnMainActivityToolbarEvent.Type.EDIT)) {
            activity.getPresenter().onLogoutClicked();
        }
    }

    static void onExportClicked(MainActivity activity) {
        // Export, cancel and select all ignore whether a fragment took the event, so with no
        // handler the tap does nothing.
        activity.dispatchToolbarEvent(OnMainActivityToolbarEvent.Type.EXPORT);
    }

    static void onCancelClicked(MainActivity activity) {
        activity.dispatchToolbarEvent(OnMainActivityToolbarEvent.Type.CANCEL);
    }

    static void onSelectAllClicked(MainActivity activity) {
        activity.dispatchToolbarEvent(OnMainActivityToolbarEvent.Type.SELECT_ALL);
    }

    /**
     * The tab is not switched here. The presenter is asked to select it, and a fragment is shown
     * only in updateTab.
     */
    static void onBottomTabClicked(MainActivity activity, int tabIndex) {
        activity.getPresenter().selectTab(tabIndex);
    }

    static void onDrawerIconClicked(MainActivity activity) {
        // The same tap opens a closed drawer and closes an open one.
        if (activity.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            activity.drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            activity.drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    private boolean dispatchToolbarEvent(final OnMainActivityToolbarEvent.Type type) {
        // dispatch to visible fragment and let it decide
        boolean handled = false;
        final BaseFragment visibleFragment = getVisibleFragment();
        if (visibleFragment != null && visibleFragment.getPresenter() instanceof OnMainActivityToolbarEvent) {
            final OnMainActivityToolbarEvent eventHandler = (OnMainActivityToolbarEvent) visibleFragment.getPresenter();
            eventHandler.onToolbarEvent(type);
            handled = true;
        }
        return handled;
    }

    @Override
    public final void initComponent(@NonNull final AppComponent appComponent) {
        // Injects the @Inject fields of this activity from the app component.
        appComponent.injectMainActivity(this);
    }

    @Override
    @NonNull
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public final void updateTab(final TabItem tabItem) {
        // tabId is the key into bottomItems. An id without a matching tab view is ignored
        // entirely, including fragment switching.
        final BottomToolbarItemView bottomView = bottomItems.get(tabItem.tabId);
        if (bottomView != null) {
            // Selected tabs are tinted aqua and others white. The same color is used for the label
            // and as the icon's color filter.
            final int colorId = tabItem.selected ? R.color.color1_aqua : android.R.color.white;
            final int color = ContextCompat.getColor(bottomView.context, colorId);
            bottomView.text.setText(tabItem.titleRes);
            bottomView.text.setTextColor(color);
            bottomView.image.setImageResource(tabItem.iconRes);
            bottomView.image.setColorFilter(color);
            // The badge shows only for a nonzero count on an enabled tab. For example, count 3 on
            // an enabled tab shows "3", while count 3 on a disabled tab, or count 0, hides it.
            if (tabItem.badgeCount != 0 && tabItem.enabled) {
                bottomView.number.setVisibility(View.VISIBLE);
                // Appending an empty string turns the count into text, because
                // TextView.setText(int) would treat the number as a string resource id.
                bottomView.number.setText(tabItem.badgeCount + "");
            } else {
                bottomView.number.setVisibility(View.GONE);
            }
            // Only the selected tab switches fragments. Ids other than 0, 1 and 2 only restyle the
            // tab.
            if (tabItem.selected) {
                switch (tabItem.tabId) {
                    case 0:
                        showFragment(dashboardFragment, "dashboard", R.string.dashboardHeadlineDashboard);
                        break;
                    case 1:
                        showFragment(driversLogFragment, "driverslog", R.string.dashboardHeadlineDriverslog);
                        break;
                    case 2:
                        showFragment(conversationFragment, "message", R.string.dashboardHeadlineMessage);
                        break;
                }
            }
        }
    }

    private void showFragment(@NonNull final Fragment fragment, @NonNull final String tag, @StringRes final int titleResId) {
        // Does nothing when the fragment is already the visible one, so selecting it again neither
        // runs a transaction nor resets the toolbar.
        if (fragment != getVisibleFragment()) {
            // An added fragment is shown after the others are hidden. A new one is added to
            // main_content under its tag so that later findFragmentByTag calls find it.
            if (fragment.isAdded()) {
                final FragmentManager fm = getSupportFragmentManager();
                final FragmentTransaction ft = fm.beginTransaction();
                hideOtherFragments(fm, fragment, ft);
                if (fragment != null) {
                    ft.show(fragment);
                }
                ft.commit();
            } else {
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                hideOtherFragments(getSupportFragmentManager(), null, ft);
                // commit only schedules the transaction, so isAdded and isVisible may not reflect
                // it until the fragment manager runs it.
                ft.add(R.id.main_content, fragment, tag).commit();
            }
            // Edit and export buttons are hidden on every switch. The shown fragment can turn them
            // back on through MainFragmentInteraction.
            setEditButtonVisible(false);
            setExportButtonVisible(false);
            final String title = getString(titleResId);
            actionBarTitle.setText(title);
        }
    }

    @Override
    public final View getToolbar() {
        return toolbarTop;
    }

    @Override
    public final void setEditButtonVisible(final boolean visible) {
        toolbarEditButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setExportButtonVisible(final boolean visible) {
        toolbarExportButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void openGarage() {
        startActivity(new Intent(this, GarageActivity.class));
    }

    @Override
    public final void openVehicleLocation() {
        startActivity(new Intent(this, VehicleLocationActivity.class));
    }

    @Override
    public final void refreshData() {
        getPresenter().refreshUnreadCount();
    }

    @Override
    public final void setSelectTitle(String title) {
        toolbarSelectTitleTextView.setText(title);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // close navigation drawer if open
        if (isDrawerOpen()) {
            closeDrawer();
        }
    }

    @Override
    public final void showError() {
        startActivity(new Intent(this, DiagnosisActivity.class));
    }

    @Override
    public final void hideError() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    @Override
    public final void openMessage(final ConversationVO conversation) {
        MessageActivity.start(this, conversation);
    }

    @Override
    public final void showDialog() {
        // Request code 2000 ties the settings result to onActivityResult, which recreates this
        // activity when settings returns RESULT_OK.
        startActivityForResult(new Intent(this, SettingsActivity.class), 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            // recreate rebuilds the activity with a saved state, so onCreate skips the permissions
            // dialog on the new instance.
            recreate();
        }
        // A result of 1 for request 3000 switches back to the first tab through the presenter and
        // then shows the ignition warning.
        if (requestCode == 3000 && resultCode == 1) {
            getPresenter().selectTab(0);
            showIgnitionWarning();
        }
    }

    @Override
    public final void hideDialog() {
        startActivity(new Intent(this, WebserviceDebugActivity.class));
    }

    @Override
    public final boolean isCarInMotion() {
        return getVisibleFragment() == conversationFragment;
    }

    @Override
    public final void showIgnitionWarning() {
        DialogHelper.showMessageDialog(
            this, R.string.dashboardMessagesLockedWhileDrivingAlertText, null, true
        );
    }

    @Override
    public final void showUserName(String userName) {
        // The user name goes into the first header view of the navigation drawer.
        final View headerView = navigationView.getHeaderView(0);
        ((TextView) headerView.findViewById(R.id.navigation_header_user)).setText(userName);
    }

    @Override
    public final void showLogoutDialog() {
        dispatchToolbarEvent(OnMainActivityToolbarEvent.Type.EDIT);
    }

    @Override
    public final void setDrawerLocked(boolean enabled) {
        // true unlocks the drawer and shows the custom icon. false locks the drawer closed and
        // hides the icon, so neither a swipe nor that icon can open it.
        final int lockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        drawerLayout.setDrawerLockMode(lockMode);
        customDrawerIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setToolbarMergeMode(boolean isMergeMode) {
        // Merge mode swaps both toolbars. In each of the two layout pairs exactly one layout is
        // visible: the merge layouts in merge mode and the standard ones otherwise.
        if (isMergeMode) {
            toolbarBottomMergeLayout.setVisibility(View.VISIBLE);
            toolbarBottomChildLayout.setVisibility(View.GONE);
            toolbarTopMergeLayout.setVisibility(View.VISIBLE);
            toolbarTopStandardLayout.setVisibility(View.GONE);
        } else {
            toolbarBottomMergeLayout.setVisibility(View.GONE);
            toolbarBottomChildLayout.setVisibility(View.VISIBLE);
            toolbarTopMergeLayout.setVisibility(View.GONE);
            toolbarTopStandardLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setProgressVisible(final boolean visible) {
        if (visible) {
            // A new progress dialog is shown only when none is showing, so repeated calls do not
            // stack dialogs. A dismissed one is replaced on the next show.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = DialogHelper.showProgressDialog(this, R.string.commonWait);
            }
        } else {
            // The reference is kept after dismissal, and the isShowing check above decides whether
            // a later call creates a new dialog.
            DialogHelper.dismissSafely(progressDialog);
        }
    }
}
