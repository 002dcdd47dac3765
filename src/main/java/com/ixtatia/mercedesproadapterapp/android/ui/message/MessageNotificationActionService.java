/*
 * Handles intents fired from a message notification on the service's worker thread. For the detail
 * action it opens MessageActivity with the conversation and the from-notification flag when the
 * user manager reports an authenticated user, and otherwise starts the splash screen instead.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashActivity;

public class MessageNotificationActionService extends IntentService {

    public MessageNotificationActionService() {
        super("MessageNotificationActionService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // Only the "Messages_Details_Show" action is handled; any other action does nothing.
        switch (intent.getAction()) {
            case "Messages_Details_Show": {
                final AppComponent appComponent = DVFAApplication.getComponent(this);
                final UserManager userManager = appComponent.getUserManager();

                // Both checks must pass; authentication without a user object still leads to the
                // splash screen.
                if (userManager.isAuthenticated() && userManager.getUser() != null) {
                    final ConversationVO conversationVO = intent.getParcelableExtra("KEY_CONVERSATION_VO");
                    final Bundle bundle = new Bundle();
                    bundle.putParcelable("KEY_CONVERSATION_VO", conversationVO);
                    // The flag makes the presenter open the main screen on back instead of only
                    // finishing.
                    bundle.putBoolean("KEY_FROM_NOTIFICATION", true);
                    IntentUtils.startActivityAndFinish(this, MessageActivity.class, bundle);
                } else {
                    IntentUtils.startActivityAndFinish(this, SplashActivity.class, null);
                }
            }
        }
    }
}
