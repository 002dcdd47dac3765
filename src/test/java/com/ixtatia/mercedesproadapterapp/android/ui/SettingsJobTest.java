/*
 * Drives the settings, help, legal and web-service debug screens under Robolectric after a login
 * to the main shell. Each test runs against a BackendServer that is started in @Before and stopped
 * in @After. Tests reach a screen through the drawer menu or by starting its activity on host,
 * then poll with host.runUntil, with the screen texts as the failure message. The helpers chain:
 * openSettings waits until the SettingsPreferenceFragment and its userSettings exist, settings
 * returns that fragment, and preference looks up a ListPreference in it. page and text find
 * dashboard vehicle pages by their plate.
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.preference.ListPreference;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.security.CryptoUtils;
import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarSettingDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.Language;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.LocaleUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.help.HelpActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.legal.LegalActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.legal.LegalUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.settings.SettingsActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.settings.fragment.SettingsPreferenceFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.WebserviceDebugActivity;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * The settings, help, legal and web-service debug screens from the main shell after login, with
 * the backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsJobTest {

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
    public void imperialUnitsConvertTheDashboardToMiles() throws Exception {
        host.loginToTheMainShell();
        // The plate's page must be shown before settings opens; the later wait looks for the same
        // plate again with the imperial unit.
        assertTrue(host.texts(), host.runUntil(30000, () -> page("S-VA 1204") != null));
        openSettings();

        // callChangeListener only runs the preference's listener with "0" as the proposed value,
        // as if the user had picked it; the preference's own value changes only if the app's
        // listener applies it.
        preference(R.string.prefkeyUnits).callChangeListener("0");
        // Back returns to the main shell, where the dashboard has to show the new unit.
        host.current.onBackPressed();

        String miles = host.app.getString(R.string.commonDistanceValueUnitImperialShort);
        // The expected label is read from the app's resources, so the check follows whatever
        // string the app itself displays.
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof MainActivity
                && page("S-VA 1204") != null && miles.equals(text(page("S-VA 1204"), R.id.mileageUnit))));
        assertEquals("52312", text(page("S-VA 1204"), R.id.mileageValue));
    }

    @Test
    public void theDefaultTripTypeIsSavedOnTheBackend() throws Exception {
        host.loginToTheMainShell();
        openSettings();

        preference(R.string.prefkeyTripTypeDefault).callChangeListener("1");

        // The value reads "1" only once the app has applied the choice, because callChangeListener
        // alone leaves the preference untouched.
        assertTrue(host.texts(), host.runUntil(30000, () -> "1".equals(preference(R.string.prefkeyTripTypeDefault).getValue())));
        AppComponent component = DVFAApplication.getComponent(host.app);
        // The logged-in user's driver identifier selects whose settings the backend returns.
        String driver = component.getUserManager().getUser().platformDriverIdentifier;
        // The app's own settings call, off the main thread as the app's sign-in requires.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Future.get blocks until the call finishes; any failure comes back wrapped in an
        // ExecutionException, which fails the test.
        List<WiCarSettingDTO> items = worker.submit(() -> component.getApiProvider()
                .provideSettingsGatewayService(host.app).getSettings(driver).getItems()).get();
        worker.shutdown();
        // Every item is scanned and the last match wins; if the key is absent, stored stays null
        // and the assertion fails.
        String stored = null;
        for (WiCarSettingDTO setting : items) {
            if ("defaultTripPurpose".equals(setting.getKey())) {
                stored = setting.getValue();
            }
        }
        // Choosing list value "1" must reach the backend as "BUSINESS".
        assertEquals("BUSINESS", stored);
    }

    @Test
    public void aChosenLanguageIsAppliedWhenSettingsAndTheMainShellAreRecreated() throws Exception {
        host.loginToTheMainShell();
        // Kept so the test can show that the main shell later shown is a new instance.
        Activity main = host.current;
        openSettings();
        // Likewise for settings: the German locale must appear on a different SettingsActivity
        // instance.
        Activity before = host.current;

        // Value "0" is the entry the test expects to select German, as the Locale.GERMANY checks
        // below show.
        preference(R.string.prefkeyLanguage).callChangeListener("0");

        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof SettingsActivity
                && host.current != before && Locale.GERMANY.equals(LocaleUtils.getLocale(host.current))));
        host.current.onBackPressed();
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof MainActivity
                && host.current != main && Locale.GERMANY.equals(LocaleUtils.getLocale(host.current))));
    }

    @Test
    public void theHelpEmailGoesToTheChosenCountrysSupportAddress() throws Exception {
        host.loginToTheMainShell();
        NavigationView drawer = host.current.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item's action the way a tap would, without opening
        // the drawer.
        drawer.getMenu().performIdentifierAction(R.id.action_help, 0);
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof HelpActivity
                && host.shown(R.id.emailSupportButton)));

        host.click(R.id.emailSupportButton);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.dialog() != null));
        Dialog dialog = host.dialog();
        ((RadioButton) AppStarter.Host.withText(dialog.getWindow().getDecorView(), "Germany")).setChecked(true);
        dialog.findViewById(R.id.positive_button).performClick();

        // The started intent is a chooser; the ACTION_SEND intent itself travels in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(host.app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected address comes from the app's own resource, so the test follows that
        // resource rather than a literal.
        assertArrayEquals(new String[]{host.app.getString(R.string.helpServiceEmailDE)},
                send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void aLegalPageOpensInTheUsersLanguageElseInBritishEnglish() throws Exception {
        host.loginToTheMainShell();
        // The language is set directly on the user settings, bypassing the settings screen.
        UserSettings settings = DVFAApplication.getComponent(host.app).getSettingsManager().getUserSettings();

        settings.setLanguage(Language.settingLanguageDE);
        assertEquals("file:///android_asset/html/de-DE/dataprotection.html", legalPageLoaded(LegalUtils.PAGE.PRIVACY));

        // Back closes the first LegalActivity before the second page is opened.
        host.current.onBackPressed();
        settings.setLanguage(Language.settingLanguageFR);
        // French expects the en-GB file, which shows the British English fallback.
        assertEquals("file:///android_asset/html/en-GB/dataprotection.html", legalPageLoaded(LegalUtils.PAGE.PRIVACY));
    }

    @Test
    public void theDebugScreensTripsCallShowsTheBackendsResponse() throws Exception {
        host.loginToTheMainShell();
        host.start(new Intent(host.app, WebserviceDebugActivity.class));
        assertTrue(host.texts(), host.runUntil(30000, () -> host.shown(R.id.actionButton)));

        host.click(R.id.actionButton);

        // Polls until the response text reports status 200, then checks that the trips path and a
        // trip identifier both appear in it.
        assertTrue(host.texts(), host.runUntil(30000, () -> response().contains("Status: 200")));
        assertTrue(response(), response().contains("/ext/trip-gateway/trips?") && response().contains("identifier='trip-1001'"));
    }

    @Test
    public void leavingSettingsKeepsTheAdapterConfigurationSecret() throws Exception {
        host.loginToTheMainShell();
        // Read right after login, so the final assertion compares against the value from before
        // settings opened.
        String secret = CryptoUtils.getSecret(host.app);
        openSettings();

        host.current.onBackPressed();

        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof MainActivity));
        // Equal values show that a visit to settings and back left the stored secret unchanged.
        assertEquals(secret, CryptoUtils.getSecret(host.app));
    }

    /** Opens the legal page as the main shell's links do and returns the URL its WebView loaded. */
    private String legalPageLoaded(LegalUtils.PAGE page) throws Exception {
        // The enum constant goes in the "URL" extra as a Serializable.
        host.start(new Intent(host.app, LegalActivity.class).putExtra("URL", page));
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof LegalActivity
                && host.current.findViewById(R.id.webview) != null));
        // Robolectric's WebView shadow reports the URL of the last load call; no page is actually
        // rendered.
        return shadowOf((WebView) host.current.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private String response() {
        // Assumes host.current holds a responseTextView; otherwise findViewById returns null and
        // this throws.
        return ((TextView) host.current.findViewById(R.id.responseTextView)).getText().toString();
    }

    private void openSettings() throws Exception {
        NavigationView drawer = host.current.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.action_settings, 0);
        // The userSettings check lets callers use preference() immediately after this returns.
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof SettingsActivity
                && settings() != null && settings().userSettings != null));
    }

    private SettingsPreferenceFragment settings() {
        // The cast is valid only while host.current is a SettingsActivity.
        return (SettingsPreferenceFragment) ((SettingsActivity) host.current).getSupportFragmentManager()
                .findFragmentById(R.id.main_content);
    }

    private ListPreference preference(int keyResId) {
        // The key string is resolved from its resource id; a missing preference gives null to the
        // caller.
        return (ListPreference) settings().findPreference(host.app.getString(keyResId));
    }

    /** The dashboard's vehicle page that shows this plate, else null. */
    private View page(String plate) {
        ViewPager pager = host.current.findViewById(R.id.viewPager);
        // Only pages currently attached to the pager are searched, so an unbuilt page or a missing
        // pager yields null.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (plate.equals(text(page, R.id.vehiclePlate))) {
                return page;
            }
        }
        return null;
    }

    private static String text(View page, int id) {
        TextView view = page.findViewById(id);
        // Trimmed so surrounding whitespace does not break equality; null when the page lacks the
        // view.
        return view == null ? null : view.getText().toString().trim();
    }
}
