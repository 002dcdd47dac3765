/*
 * Hosts the messaging screens, showing either a conversation's detail or a new-conversation form
 * in main_content and adapting the toolbar to each. MessagePresenter decides what to show and
 * sends view actions back, which arrive in the MessageTiView methods here, while fragments reach
 * the activity through MessageFragmentInteraction. Back presses pop stacked detail screens or else
 * go to the presenter, and pull-to-refresh is forwarded to the visible fragment's presenter.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.backpress.BackPressHandler;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.MessageDetailFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation.NewConversationFragment;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class MessageActivity extends GenericActivity implements MessageFragmentInteraction, MessageTiView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.toolbar_top)
    Toolbar toolbarTop;

    @BindView(R.id.toolbarInfoButton)
    ImageView toolbarInfoButton;

    @BindView(R.id.sendConversationButton)
    Button sendConversationButton;

    @BindView(R.id.toolbarCancelTextView)
    TextView toolbarCancelTextView;

    @BindView(R.id.toolbarTitleTextView)
    TextView toolbarTitleTextView;

    @BindView(R.id.toolbarInfoButton2)
    ImageView editToolbarInfoButton;

    /**
     * Starts the screen for a result with request code 3000; a null conversation adds no extra,
     * which later makes the presenter open the new-conversation form.
     */
    public static void start(final Activity activity, final ConversationVO conversationVO) {
        final Intent intent = new Intent(activity, MessageActivity.class);
        if (conversationVO != null) {
            intent.putExtra("KEY_CONVERSATION_VO", conversationVO);
        }
        activity.startActivityForResult(intent, 3000);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);


        // Views must be bound before the toolbar and refresh layout are configured below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbarTop);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        refreshLayout.setDistanceToTriggerSync((int) getResources().getDimension(R.dimen.distanceToTriggerPullToRefresh));
        refreshLayout.setOnRefreshListener(MessageRefreshListener.create(this));

        final Intent intent = getIntent();
        // When started through start() these extras give false and possibly null, and the
        // presenter chooses the first screen from the pair.
        final boolean fromNotification = intent.getBooleanExtra("KEY_FROM_NOTIFICATION", false);
        final ConversationVO conversation = intent.getParcelableExtra("KEY_CONVERSATION_VO");

        ((MessagePresenter) getPresenter()).showConversation(conversation, fromNotification);
        bindToolbarButtons();
    }

    @NonNull
    @Override
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public final void initComponent(final AppComponent appComponent) {
        appComponent.injectMessageActivity(this);
    }


    /**
     * Shared click handler for the two toolbar buttons wired by the view binder: cancel acts like
     * a back press, and send submits only when the visible fragment is the new-conversation form,
     * so it does nothing on a detail screen.
     */
    @OnClick({R.id.sendConversationButton, R.id.toolbarCancelTextView})
    public void onClickToolbarButtons(final View v) {
        switch (v.getId()) {
            case R.id.toolbarCancelTextView: {
                onBackPressed();
                break;
            }
            case R.id.sendConversationButton: {
                if (getCurrentFragment() instanceof NewConversationFragment) {
                    ((NewConversationFragment) getCurrentFragment()).submit();
                }
                break;
            }
        }
    }

    /**
     * Up navigation is treated as back, and every item is reported as handled, including ones
     * other than home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        return true;
    }

    /**
     * With at most one back-stack entry the visible fragment may react first if it is a
     * BackPressHandler, then the presenter finishes the screen. A detail screen shown directly is
     * one entry, so popping happens only once a second detail screen is stacked on it.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            final BaseFragment baseFragment = getCurrentFragment();
            if (baseFragment != null && baseFragment instanceof BackPressHandler) {
                ((BackPressHandler) baseFragment).handleBackPress();
            }
            ((MessagePresenter) getPresenter()).handleBack();

        } else {
            getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Builds the presenter from the application component, passing the main-thread scheduler,
     * event bus and session manager.
     */
    @Override
    @NonNull
    public TiPresenter providePresenter() {
        final AppComponent appComponent = DVFAApplication.getComponent(this);

        return new MessagePresenter(AndroidSchedulers.mainThread(), appComponent.getEventBus(), appComponent.getSessionManager());

    }

    /**
     * Returns the fragment in main_content only if it is a BaseFragment and currently visible,
     * else null; package visibility lets MessageRefreshListener use it.
     */
    final BaseFragment getCurrentFragment() {
        final Fragment frontViewFragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
        return !(frontViewFragment == null || !(frontViewFragment instanceof BaseFragment) || !frontViewFragment.isVisible()) ? (BaseFragment) frontViewFragment : null;
    }

    /**
     * Replaces whatever is in main_content; only calls with addToBackstack true leave an entry
     * that back can pop.
     */
    private void showFragment(final Fragment fragment, final String actionBarTitle, final boolean addToBackstack) {
        if (addToBackstack) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
        }
        this.actionBarTitle.setText(actionBarTitle);
    }

    /**
     * Enabling always applies, but disabling is ignored while a refresh is running: refreshEnabled
     * false with isRefreshing true skips the block and the layout stays enabled. No call is made
     * when the state already matches.
     */
    @Override
    public final void setRefreshEnabled(final boolean refreshEnabled) {
        if (refreshEnabled || !refreshLayout.isRefreshing()) {
            if (refreshLayout.isEnabled() == refreshEnabled) {
                return;
            }
            refreshLayout.setEnabled(refreshEnabled);
        }
    }

    @Override
    public final void showConversation(final ConversationVO conversation, final String newConversationMessage) {
        openConversationDetail(conversation, newConversationMessage);
    }

    @Override
    public final void setSendButtonEnabled(final boolean enabled) {
        sendConversationButton.setBackgroundResource(enabled ? R.drawable.send_action : R.drawable.send_action_disable);
    }

    /**
     * Mode 1 sets up the new-conversation toolbar (no up arrow, send and second info button
     * shown), mode 2 the detail toolbar (up arrow and info button shown; send, second info button
     * and cancel hidden); any other value changes nothing.
     */
    @Override
    public final void setToolbarMode(final int mode) {
        // The title's layout params are re-applied unchanged, which requests a new layout of the
        // title.
        final ViewGroup.LayoutParams layoutParams = toolbarTitleTextView.getLayoutParams();
        switch (mode) {
            // new conversation
            case 1: {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                toolbarInfoButton.setVisibility(View.GONE);
                sendConversationButton.setVisibility(View.VISIBLE);
                editToolbarInfoButton.setVisibility(View.VISIBLE);
                toolbarTitleTextView.setLayoutParams(layoutParams);
                break;
            }
            // conversation detail
            case 2: {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbarInfoButton.setVisibility(View.VISIBLE);
                sendConversationButton.setVisibility(View.GONE);
                editToolbarInfoButton.setVisibility(View.GONE);
                toolbarTitleTextView.setLayoutParams(layoutParams);
                toolbarCancelTextView.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Result code 1 goes back to the caller that used start(); the presenter triggers this when
     * ignition turns on with OBD connected.
     */
    @Override
    public final void closeView() {
        setResult(1);
        finish();
    }

    @Override
    public final void openMainScreen() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("showm_message_at_startup", true);
        IntentUtils.startActivityAndFinish(this, MainActivity.class, bundle);
    }

    @Override
    public final void showConversation(final ConversationVO conversation) {
        openConversationDetail(conversation, null);
    }

    /**
     * The toolbar is switched through the presenter so the mode is also recorded in its state; the
     * detail goes on the back stack, titled with the conversation subject, so conversation must
     * not be null.
     */
    private void openConversationDetail(final ConversationVO conversation, final String newConversationMessage) {
        ((MessagePresenter) getPresenter()).setToolbarMode(2);
        showFragment(MessageDetailFragment.newInstance(conversation, newConversationMessage), conversation.subject, true);
    }

    /**
     * The form replaces the content without a back-stack entry, so back from it goes straight to
     * the presenter.
     */
    @Override
    public final void openNewConversation() {
        ((MessagePresenter) getPresenter()).setToolbarMode(1);
        showFragment(NewConversationFragment.newInstance(), getString(R.string.messagingNewMessageTitle), false);
    }

}
