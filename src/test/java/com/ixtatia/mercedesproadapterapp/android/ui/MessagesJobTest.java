package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.firststart.OnboardingActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer.SafetyDisclaimerActivity;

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
        loginToTheMainShell();

        ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(2).performClick();
        assertTrue(texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Deliveries Esslingen")
                && host.visibleTexts().contains("Vehicle inspection")));

        View item = withText(host.current.getWindow().getDecorView(), "Deliveries Esslingen");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();

        assertTrue(texts(), host.runUntil(20000, () -> host.current instanceof MessageActivity
                && host.visibleTexts().contains("Please pick up the parcels at the depot at 7:30 tomorrow.")
                && host.visibleTexts().contains("OK, will do.")
                && host.visibleTexts().contains("One more stop, the address is attached.")));
    }

    private void loginToTheMainShell() throws Exception {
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

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
