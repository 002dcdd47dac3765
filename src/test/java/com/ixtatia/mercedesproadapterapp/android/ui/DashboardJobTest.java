/*
 * Each test starts a new BackendServer and host, logs in, and polls until the vehicle pager holds
 * the wanted page. Pages are found by their plate text among the ViewPager's child views, so only
 * pages the pager has already created can be found. The trip-type tests open the selector dialog
 * from a page's tripTypeLayout, find it by its fragment tag, and click an option. They then check
 * the pages and the backend, whose setting is read back through the app's own settings gateway
 * service on another thread. The error test stops the server in the middle and starts a new one at
 * its end.
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarSettingDTO;

import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * The dashboard tab of the main shell after login, with the backend stand-in's two vehicles:
 * each page of the vehicle pager shows its vehicle's name, plate, mileage and fuel; the trip-type
 * area's selector saves the next trip type on the backend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardJobTest {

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
    public void theDashboardShowsBothVehiclesValues() throws Exception {
        host.loginToTheMainShell();

        // Both pages must exist before the values are read. A pager child that has not been
        // created yet makes page return null.
        assertTrue(host.texts(), host.runUntil(30000, () -> page("S-VA 1204") != null && page("S-VA 1377") != null));
        // The values are compared as trimmed TextView text, so any change in number formatting or
        // decimals shows up here.
        assertPage("S-VA 1204", "Sprinter 316 CDI", "84189", "41.5");
        assertPage("S-VA 1377", "Vito 114 CDI", "35012", "18.0");
    }

    @Test
    public void choosingTheNextTripTypeSavesItOnTheBackend() throws Exception {
        host.loginToTheMainShell();
        assertTrue(host.texts(), host.runUntil(30000, () -> page("S-VA 1204") != null));
        String business = host.app.getString(R.string.dashboardTripTypeBusiness);

        page("S-VA 1204").findViewById(R.id.tripTypeLayout).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> tripTypeSelector() != null));
        tripTypeSelector().findViewById(R.id.business_clickable).performClick();

        assertTrue(host.texts(), host.runUntil(30000, () -> tripTypeSelector() == null
                && business.equals(text(page("S-VA 1377"), R.id.tripTypeValue))));
        // The backend stores the type as the constant BUSINESS, not as the localized label shown
        // on the page.
        assertEquals("BUSINESS", backendSetting("nextTripPurpose"));
    }

    @Test
    public void aTripTypeTheBackendDidNotTakeShowsTheSendError() throws Exception {
        host.loginToTheMainShell();
        assertTrue(host.texts(), host.runUntil(30000, () -> page("S-VA 1204") != null));
        String headline = host.app.getString(R.string.settingsTripTypeSendDataToServerErrorHeadline);
        String privateType = host.app.getString(R.string.dashboardTripTypePrivate);

        page("S-VA 1204").findViewById(R.id.tripTypeLayout).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> tripTypeSelector() != null));
        // The server is stopped after the selector is open but before the choice, so only the save
        // request meets a missing backend.
        server.stop();
        tripTypeSelector().findViewById(R.id.business_clickable).performClick();

        assertTrue(host.texts(), host.runUntil(20000, () -> host.dialog() != null
                && host.visibleTexts().contains(headline)));
        // The page must show the private type, not the business type that was chosen and not
        // saved.
        assertEquals(privateType, text(page("S-VA 1204"), R.id.tripTypeValue));
        // A new server is started and assigned to the field, so stopTheBackend has a running
        // server to stop.
        server = AppStarter.startBackend();
    }

    @Test
    public void eachTripTypesTappableLabelLiesUnderItsIcon() throws Exception {
        host.loginToTheMainShell();
        assertTrue(host.texts(), host.runUntil(30000, () -> page("S-VA 1204") != null));
        page("S-VA 1204").findViewById(R.id.tripTypeLayout).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> tripTypeSelector() != null));
        View selector = tripTypeSelector();

        // each tappable label lies where its type's text label lies, under its icon
        assertEquals(selector.findViewById(R.id.right_icon_text).getY(),
                selector.findViewById(R.id.private_clickable).getY(), 0f);
        assertEquals(selector.findViewById(R.id.top_icon_text).getY(),
                selector.findViewById(R.id.commute_clickable).getY(), 0f);
    }

    /** The shown trip-type overlay's views, else null. */
    private View tripTypeSelector() {
        Fragment dialog = ((AppCompatActivity) host.current).getSupportFragmentManager()
                .findFragmentByTag("TAG_TRIP_TYPE_FRAGMENT");
        // A DialogFragment whose dialog is gone or not showing counts as closed. The waits rely on
        // this both for the selector opening and for it closing.
        return dialog instanceof DialogFragment && ((DialogFragment) dialog).getDialog() != null
                && ((DialogFragment) dialog).getDialog().isShowing() ? dialog.getView() : null;
    }

    /** A driver setting as the backend holds it (asked off the main thread, as the app must). */
    private String backendSetting(String key) throws Exception {
        AppComponent component = DVFAApplication.getComponent(host.app);
        String driver = component.getUserManager().getUser().platformDriverIdentifier;
        // supplyAsync runs the gateway call on the common pool, not the main thread. get() blocks
        // the test until the call ends and rethrows any failure wrapped in an ExecutionException.
        return CompletableFuture.supplyAsync(() -> {
            // The settings are scanned in the order the backend returns them. The first item with
            // a matching key wins, and null means the key is absent.
            for (WiCarSettingDTO setting : component.getApiProvider().provideSettingsGatewayService(host.app)
                    .getSettings(driver).getItems()) {
                if (key.equals(setting.getKey())) {
                    return setting.getValue();
                }
            }
            return null;
        }).get();
    }

    private void assertPage(String plate, String name, String mileageKm, String fuelLitres) {
        View page = page(plate);
        assertEquals(name, text(page, R.id.vehicleName));
        assertEquals(mileageKm, text(page, R.id.mileageValue));
        assertEquals(fuelLitres, text(page, R.id.fuelValue));
        // The unit is compared with the metric short-unit resource, so a device locale that picks
        // other units would fail this check.
        assertEquals(host.app.getString(R.string.commonDistanceValueUnitMetricShort), text(page, R.id.mileageUnit));
    }

    private View page(String plate) {
        return page(host, plate);
    }

    /** The vehicle pager's page that shows this plate, else null. */
    static View page(AppStarter.Host host, String plate) {
        ViewPager pager = host.current.findViewById(R.id.viewPager);
        // The null check on the pager makes page return null instead of throwing while the
        // dashboard has not been inflated.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (plate.equals(text(page, R.id.vehiclePlate))) {
                return page;
            }
        }
        return null;
    }

    private static String text(View page, int id) {
        // Unlike the helper in DashboardAndShellTest, this one needs a non-null page. Callers only
        // pass pages that have been found, or page results inside waits that already checked them.
        TextView view = page.findViewById(id);
        return view == null ? null : view.getText().toString().trim();
    }
}
