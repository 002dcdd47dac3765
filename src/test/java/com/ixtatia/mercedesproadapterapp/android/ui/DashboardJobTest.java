package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * The dashboard tab of the main shell after login, with the backend stand-in's two vehicles:
 * each page of the vehicle pager shows its vehicle's name, plate, mileage and fuel.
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

        assertTrue(host.texts(), host.runUntil(30000, () -> page("S-VA 1204") != null && page("S-VA 1377") != null));
        assertPage("S-VA 1204", "Sprinter 316 CDI", "84189", "41.5");
        assertPage("S-VA 1377", "Vito 114 CDI", "35012", "18.0");
    }

    private void assertPage(String plate, String name, String mileageKm, String fuelLitres) {
        View page = page(plate);
        assertEquals(name, text(page, R.id.vehicleName));
        assertEquals(mileageKm, text(page, R.id.mileageValue));
        assertEquals(fuelLitres, text(page, R.id.fuelValue));
        assertEquals(host.app.getString(R.string.commonDistanceValueUnitMetricShort), text(page, R.id.mileageUnit));
    }

    /** The vehicle pager's page that shows this plate, else null. */
    private View page(String plate) {
        ViewPager pager = host.current.findViewById(R.id.viewPager);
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
        return view == null ? null : view.getText().toString().trim();
    }
}
