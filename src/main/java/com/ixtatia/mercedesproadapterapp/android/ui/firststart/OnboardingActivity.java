/*
 * Runs the first-start flow in one fragment container: the terms screen, then the location
 * permission screen, then the notification permission screen. After that it marks onboarding
 * complete and starts the splash screen. Each screen change goes through showFragment, which
 * replaces the current fragment without using the back stack and sets the custom toolbar title.
 * The permission fragments report back through the listener callbacks, and the enabled and
 * disabled results lead to the same next step.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.firststart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.firststart.termsofuse.TermsOfUseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.legal.LegalActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.legal.LegalUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.PermissionsNavigator;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.PermissionsResultListener;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment.PermissionNotificationFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashActivity;

import javax.inject.Inject;

public class OnboardingActivity extends AppCompatActivity
        implements PermissionsNavigator, PermissionsResultListener {

    /**
     * Set by the Dagger component in onCreate. Only finishOnboarding reads it.
     */
    @Inject
    GlobalSettings settingsStore;

    @BindView(R.id.toolbar_top)
    Toolbar toolbarTop;

    @BindView(R.id.toolbarTitleTextView)
    TextView actionBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Binding must come before setSupportActionBar, because toolbarTop is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);

        DVFAApplication.getComponent(getApplicationContext()).injectOnboardingActivity(this);
        setSupportActionBar(toolbarTop);
        ActionBar actionBar = getSupportActionBar();
        // The listener is registered after setSupportActionBar, so getSupportActionBar inside it
        // has an action bar to return.
        getSupportFragmentManager().addOnBackStackChangedListener(OnboardingBackStackListener.create(this));
        // The built-in title is hidden because the title text is shown in actionBarTitle instead.
        actionBar.setDisplayShowTitleEnabled(false);
        // On recreation the fragment manager restores the current screen itself, so the terms
        // screen is only added on first creation; otherwise it would replace the restored screen.
        if (savedInstanceState == null) {
            showFragment(new TermsOfUseFragment(), R.string.onBoardingTermsOfUseTitleText);
        }
    }

    /**
     * Opens the legal screen with no extra, unlike openLegalPage, which names a page.
     */
    @OnClick(R.id.toolbarInfoButton)
    void setToolbarInfoButtonClick() {
        Intent intent = new Intent(this, LegalActivity.class);
        startActivity(intent);
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after the activity state has been
     * saved. The change is then not part of that saved state.
     */
    public void showFragment(BaseFragment fragment, @StringRes int title) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
        actionBarTitle.setText(getString(title));
    }

    private void showNotificationPermission() {
        showFragment(new PermissionNotificationFragment(), R.string.permissionsNotificationFragmentTitle_Android);
    }

    /**
     * The completion flag is stored before leaving. Passing 0, 0 to overridePendingTransition
     * turns off the animation between this activity and the splash screen.
     */
    private void finishOnboarding() {
        settingsStore.completeOnBoarding();
        startActivity(new Intent(this, SplashActivity.class));
        finish();
        overridePendingTransition(0, 0);
    }

    public void openLegalPage(LegalUtils.PAGE page) {
        Intent intent = new Intent(this, LegalActivity.class);
        // The enum value is put in the intent as a Serializable extra under the key URL.
        intent.putExtra("URL", page);
        startActivity(intent);
    }

    /**
     * Both notification outcomes end onboarding. The user's choice does not change the flow here.
     */
    @Override
    public void onNotificationEnabled() {
        finishOnboarding();
    }

    @Override
    public void onNotificationDisabled() {
        finishOnboarding();
    }

    /**
     * Both location outcomes move on to the notification screen.
     */
    @Override
    public void onLocationEnabled() {
        showNotificationPermission();
    }

    @Override
    public void onLocationDisabled() {
        showNotificationPermission();
    }
}
