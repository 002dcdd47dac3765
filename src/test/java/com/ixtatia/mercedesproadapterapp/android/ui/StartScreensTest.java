package com.ixtatia.mercedesproadapterapp.android.ui;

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
        firstStartToTheMainShell();
    }

    @Test
    public void aLaterStartLogsInByItselfAndOpensTheMainShell() throws Exception {
        firstStartToTheMainShell();

        host.restart();

        assertTrue(texts(), host.runUntil(20000, () -> host.current instanceof MainActivity
                && shown(R.id.toolbarBottomTabLayout)));
    }

    @Test
    public void theDisclaimerComesBackAfterSevenDays() throws Exception {
        firstStartToTheMainShell();
        DVFAApplication.getComponent(host.app).getSettingsManager().getUserSettings()
                .setSafetyDisclaimerTimestamp(System.currentTimeMillis() - EIGHT_DAYS);

        host.restart();

        assertTrue(texts(), host.runUntil(20000, () -> host.current instanceof SafetyDisclaimerActivity
                && shown(R.id.btnOk)));
    }

    @Test
    public void logoutFromTheDrawerReturnsToTheSplashWithItsMessage() throws Exception {
        firstStartToTheMainShell();

        NavigationView drawer = host.current.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.action_logout, 0);

        String message = host.app.getString(R.string.splashLogoutText);
        assertTrue(texts() + " setup running: "
                        + DVFAApplication.getComponent(host.app).getDiagnosisModel().isEnabled(),
                host.runUntil(20000, () -> host.current instanceof SplashActivity
                        && host.visibleTexts().contains(message)));
    }

    @Test
    public void offlineTheLoginButtonShowsTheNetworkError() throws Exception {
        host.launch();
        assertTrue(texts(), host.runUntil(10000, () -> shown(R.id.btn_login)));
        ConnectivityManager connectivity =
                (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        click(R.id.btn_login);

        String message = host.app.getString(R.string.commonErrorNetworkUnavailableText);
        assertTrue(texts(), host.runUntil(5000, () -> host.visibleTexts().contains(message)));
    }

    private void firstStartToTheMainShell() throws Exception {
        host.launch();
        assertTrue(texts(), host.runUntil(10000, () -> shown(R.id.btn_login)));

        click(R.id.btn_login);
        assertTrue(texts(), host.runUntil(30000, () -> host.current instanceof OnboardingActivity
                && shown(R.id.btnAccept)));
        click(R.id.termsOfUseCheckboxClickableView);
        click(R.id.btnAccept);
        assertTrue(texts(), host.runUntil(5000, () -> shown(R.id.btnNotNowLocation)));
        click(R.id.btnNotNowLocation);
        assertTrue(texts(), host.runUntil(5000, () -> shown(R.id.btnEnableNotification)));
        click(R.id.btnEnableNotification);

        assertTrue(texts(), host.runUntil(20000, () -> host.current instanceof SafetyDisclaimerActivity
                && shown(R.id.btnOk)));
        click(R.id.btnOk);
        assertTrue(texts(), host.runUntil(10000, () -> host.current instanceof MainActivity
                && shown(R.id.toolbarBottomTabLayout)));
    }

    private String texts() {
        return host.current.getClass().getSimpleName() + " " + host.visibleTexts();
    }

    private boolean shown(int id) {
        View view = host.current.findViewById(id);
        return view != null && view.isShown();
    }

    private void click(int id) {
        assertTrue(host.current.getResources().getResourceEntryName(id) + " shown", shown(id));
        host.current.findViewById(id).performClick();
    }
}
