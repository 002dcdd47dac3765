/*
 * Exercises the start screens under Robolectric against a BackendServer started per test. It
 * covers login from the splash button through onboarding and the safety disclaimer, an onboarding
 * activity recreated mid-flow, automatic login on restart, and the disclaimer returning once its
 * timestamp has aged. It also covers logout from the drawer and the network error when offline.
 * Most tests call host.loginToTheMainShell, then act on host.current or the stored user settings
 * before host.restart or a further action. Each test polls with host.runUntil and reports
 * host.texts() on failure.
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.ui.firststart.OnboardingActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer.SafetyDisclaimerActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * The start screens from the launcher activity with the backend stand-in running: login through
 * the OAuth page, onboarding, the safety disclaimer, the main shell, logout and the network error.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartScreensTest {

    /**
     * 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms, which is eight days; the 8L literal keeps the
     * product in long arithmetic.
     */
    private static final long EIGHT_DAYS = 8L * 24 * 60 * 60 * 1000;

    private BackendServer server;
    private AppStarter.Host host;

    @Before
    public void startTheBackend() throws Exception {
        server = AppStarter.startBackend();
        host = new AppStarter.Host();
    }

    @After
    public void stopTheBackend() {
        server.stop();
    }

    @Test
    public void aFirstStartLogsInThroughOnboardingAndTheDisclaimerToTheMainShell() throws Exception {
        // The whole first-start flow runs inside loginToTheMainShell, so the test passes if that
        // call completes.
        host.loginToTheMainShell();
    }

    @Test
    public void onboardingTurnedAfterTheTermsStaysAtItsStep() throws Exception {
        host.launch();
        assertTrue(host.texts(), host.runUntil(30000, () -> host.shown(R.id.btn_login)));
        host.click(R.id.btn_login);
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof OnboardingActivity
                && host.shown(R.id.btnAccept)));
        // The terms checkbox is ticked before accept; the test sets no other consent.
        host.click(R.id.termsOfUseCheckboxClickableView);
        host.click(R.id.btnAccept);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.shown(R.id.btnNotNowLocation)));
        OnboardingActivity before = (OnboardingActivity) host.current;

        // the device is turned: the activity is made again from its saved state
        before.recreate();

        // The wait first requires a new instance and then settles the host, so the checks see the
        // restored activity rather than the old one.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current != before));
        host.runUntilSettled(20000);
        assertTrue(host.texts(), host.shown(R.id.btnNotNowLocation));
        // A hidden accept button shows that recreation did not send the flow back to the terms
        // step.
        assertFalse(host.texts(), host.shown(R.id.btnAccept));
    }

    @Test
    public void aLaterStartLogsInByItselfAndOpensTheMainShell() throws Exception {
        host.loginToTheMainShell();

        // A restart with the stored login must reach the main shell with no user action.
        host.restart();

        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof MainActivity
                && host.shown(R.id.toolbarBottomTabLayout)));
    }

    @Test
    public void theDisclaimerComesBackAfterSevenDays() throws Exception {
        host.loginToTheMainShell();
        DVFAApplication.getComponent(host.app).getSettingsManager().getUserSettings()
                .setSafetyDisclaimerTimestamp(System.currentTimeMillis() - EIGHT_DAYS);

        host.restart();

        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof SafetyDisclaimerActivity
                && host.shown(R.id.btnOk)));
    }

    @Test
    public void logoutFromTheDrawerReturnsToTheSplashWithItsMessage() throws Exception {
        host.loginToTheMainShell();

        NavigationView drawer = host.current.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.action_logout, 0);

        String message = host.app.getString(R.string.splashLogoutText);
        // The failure message also reports whether the diagnosis model is enabled, to help explain
        // a wait that did not end on the splash.
        assertTrue(host.texts() + " setup running: "
                        + DVFAApplication.getComponent(host.app).getDiagnosisModel().isEnabled(),
                host.runUntil(20000, () -> host.current instanceof SplashActivity
                        && host.visibleTexts().contains(message)));
    }

    @Test
    public void offlineTheLoginButtonShowsTheNetworkError() throws Exception {
        host.launch();
        assertTrue(host.texts(), host.runUntil(30000, () -> host.shown(R.id.btn_login)));
        ConnectivityManager connectivity =
                (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; it is set after the splash appears,
        // so the launch itself ran online.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        host.click(R.id.btn_login);

        String message = host.app.getString(R.string.commonErrorNetworkUnavailableText);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains(message)));
    }
}
