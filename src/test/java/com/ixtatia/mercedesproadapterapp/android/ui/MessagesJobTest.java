package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * The messages tab after login, on the backend stand-in's conversations. A tall screen lays out
 * all three messages of conv-501.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class MessagesJobTest {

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
    public void theMessagesTabListsTheConversationsAndOpensOne() throws Exception {
        host.loginToTheMainShell();

        ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(2).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Deliveries Esslingen")
                && host.visibleTexts().contains("Vehicle inspection")));

        View item = AppStarter.Host.withText(host.current.getWindow().getDecorView(), "Deliveries Esslingen");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();

        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof MessageActivity
                && host.visibleTexts().contains("Please pick up the parcels at the depot at 7:30 tomorrow.")
                && host.visibleTexts().contains("OK, will do.")
                && host.visibleTexts().contains("One more stop, the address is attached.")));
    }
}
