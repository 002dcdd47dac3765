package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * The main shell and its dashboard after login: the messages tab's unread badge.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardAndShellTest {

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
    public void theBadgeKeepsTheUnreadCountWhenASyncBringsNothingNew() throws Exception {
        host.loginToTheMainShell();
        assertTrue(host.texts(), host.runUntil(30000, () -> "1".equals(badge())));

        // a count asked after the shell's: the messages' backend tasks run one at a time, so its
        // answer comes after the shell's "unchanged" (null)
        List<Long> counted = new CopyOnWriteArrayList<>();
        DVFAApplication.getComponent(host.app).getMessageRepository().countUnreadMessages().subscribe(counted::add);
        assertTrue(host.runUntil(30000, () -> counted.size() == 2));
        assertEquals(host.texts(), "1", badge());
    }

    /** The messages tab's badge: its number, or null when hidden. */
    private String badge() {
        TextView number = ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(2)
                .findViewById(R.id.number);
        return number.isShown() ? number.getText().toString() : null;
    }
}
