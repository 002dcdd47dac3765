/*
 * Handles an incoming push message for the signed-in driver. It first checks that a user is
 * authenticated and global settings are loaded, then parses and validates the payload with
 * parsePushMessage and fetches that conversation's messages. When any message is unread, it calls
 * deleteConversation for the same convid. With the ConversationVO that call emits, it posts an
 * OnNewMessageArrivedEvent and builds a grouped notification, unless the flag check fails or the
 * message screen is showing. The two repository calls are chained, so the event and the
 * notification only happen after both succeed.
 */
package com.ixtatia.mercedesproadapterapp.android.app.gcm;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.utils.AndroidNotification;
import com.ixtatia.mercedesproadapterapp.android.domain.api.subscriber.ApiSubscriber;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnNewMessageArrivedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.gcm.PushMessageVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.ColorUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageNotificationActionService;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DVFAGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // abort when data is null to avoid NPE
        if (data == null)
            return;

        final AppComponent appComponent = DVFAApplication.getComponent(this);

        final UserManager userManager = appComponent.getUserManager();
        // The user is read before the authentication check because parsePushMessage compares the
        // payload's driver and fleet ids against it.
        final UserVO user = userManager.getUser();

        // only if user's authenticated and user not null
        if (!userManager.isAuthenticated() || user == null)
            return;

        // abort when settings are missing or not loaded
        final GlobalSettings globalSettings = appComponent.getSettingsManager().getAppSettings();
        if (globalSettings == null || !globalSettings.isLoaded())
            return;

        // A null result covers an unparsable body, a missing convid, driverid or fleetid, or ids
        // that belong to a different driver or fleet.
        PushMessageVO pushMessage = parsePushMessage(user, data);
        if (pushMessage == null)
            return;

        final String convid = pushMessage.getConvid();
        final MessageRepository messageRepository = DVFAApplication.getComponent(this).getMessageRepository();
        final Observable<List<MessageVO>> fetchMessagesObservable = messageRepository.fetchMessages(convid);
        final ApiSubscriber subscriber = new ApiSubscriber<List<MessageVO>>() {
            @Override
            public void onNext(List<MessageVO> messages) {
                // A message counts as unread when its timeReadMessage is null; for example, three
                // fetched messages with one read time set leave two unread.
                final List<MessageVO> unreadMessages = new ArrayList<>();
                for (MessageVO messageVO : messages) {
                    if (messageVO.timeReadMessage == null) {
                        unreadMessages.add(messageVO);
                    }
                }
                // do not fire the event when nothing is unread
                if (unreadMessages.isEmpty())
                    return;

                // The ConversationVO emitted here supplies the subject, id and extras of the
                // notification; nothing below runs until it arrives.
                final Observable<ConversationVO> deleteConversationObservable = messageRepository.deleteConversation(convid);
                final ApiSubscriber conversationSubscriber = new ApiSubscriber<ConversationVO>() {
                    @Override
                    public void onNext(ConversationVO conversation) {

                        // send event
                        appComponent.getEventBus().post(new OnNewMessageArrivedEvent(unreadMessages, conversation));

                        // check if we should open a notification
                        if (!PermissionUtils.isFlagSet(appComponent.getSettingsManager())) {
                            return;
                        } else if (appComponent.getActivityTracker().isMessageScreenVisible()) {
                            return;
                        }

                        final Context applicationContext = getApplicationContext();

                        // prepare data
                        AndroidNotification notification = new AndroidNotification(applicationContext);
                        notification.icon = R.drawable.icon_van_76_adapter_default;
                        notification.setColor(ColorUtils.getColor(applicationContext, R.color.color1_aqua));
                        // Deriving the id from the conversation id gives every push for the same
                        // conversation the same notification id.
                        notification.notificationId = (long) conversation.conversationID.hashCode();

                        // The first unread message is only used as the notification text in the
                        // single-message case.
                        MessageVO messageVO = unreadMessages.get(0);
                        notification.title = conversation.subject;
                        // single message notification case
                        if (unreadMessages.size() == 1) {
                            notification.text = messageVO.text;
                        } else {
                            // With several unread messages the text is the count-based string,
                            // e.g. four unread messages pass "4" into
                            // messagingUnreadNotificationText.
                            notification.text = applicationContext.getString(R.string.messagingUnreadNotificationText, String.valueOf(unreadMessages.size()));
                        }
                        // extended version with all unread messages
                        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(
                                applicationContext.getString(R.string.messagingFleetManagerName))
                                .setConversationTitle(conversation.subject);
                        // Each unread message becomes one entry in the messaging style, all
                        // attributed to the fleet manager name and stamped with their creation
                        // time in milliseconds.
                        for (MessageVO msg : unreadMessages) {
                            style.addMessage(msg.text, msg.timeCreatedMessage.getTime(),
                                    applicationContext.getString(R.string.messagingFleetManagerName));
                        }
                        notification.style = style;

                        // Tapping targets MessageNotificationActionService instead of an activity,
                        // carrying the action string and the conversation as the
                        // KEY_CONVERSATION_VO extra.
                        notification.targetService = MessageNotificationActionService.class;
                        notification.targetActivity = null;
                        notification.action = "Messages_Details_Show";
                        // prepare extras data
                        Bundle extras = new Bundle();
                        extras.putParcelable("KEY_CONVERSATION_VO", conversation);
                        notification.extras = extras;
                        // show
                        notification.show();
                    }

                    // A failing conversation call ends the flow silently, so neither the event nor
                    // a notification is produced.
                    @Override
                    public void onError(Throwable throwable) { }

                };
                deleteConversationObservable.subscribe(conversationSubscriber);
            }

            // A failing fetch stops processing silently; the push is simply dropped.
            @Override
            public void onError(Throwable throwable) { }
        };
        fetchMessagesObservable.subscribe(subscriber);
    }

    /**
     * Accepts two payload shapes: a nested "notification" bundle whose "body" string is JSON for
     * PushMessageVO, or flat convid, driverid, fleetid and notificationmessage extras. Returns
     * null unless convid, driverid and fleetid are non-empty and driverid and fleetid equal the
     * user's platformDriverIdentifier and platformFleetOrganizationIdentifier; notificationmessage
     * is not checked.
     */
    @Nullable
    private static PushMessageVO parsePushMessage(UserVO user, Bundle data) {
        // prepare push message VO
        PushMessageVO pushMessage = null;
        // check for custom deserialization
        Bundle notification = data.getBundle("notification");
        if (notification != null) {
            String body = notification.getString("body");
            // convert body to our push message
            try {
                pushMessage = new Gson().fromJson(body, PushMessageVO.class);
            } catch (Exception e) {
                pushMessage = null;
            }
        } else {
            // read the fields directly
            String convid = data.getString("convid");
            String driverid = data.getString("driverid");
            String fleetid = data.getString("fleetid");
            String notificationmessage = data.getString("notificationmessage");
            // In the flat shape an object is built even when every key is missing, so the field
            // validation below is what rejects such bundles.
            pushMessage = new PushMessageVO(convid, driverid, fleetid, notificationmessage);
        }

        // message parsed?
        if (pushMessage == null) {
            return null;
        }

        // validate fields
        if (StringUtils2.isNullOrEmpty(pushMessage.getConvid()) ||
                StringUtils2.isNullOrEmpty(pushMessage.getDriverid()) ||
                StringUtils2.isNullOrEmpty(pushMessage.getFleetid())) {
            return null;
        }

        // verify user[driver] data
        if (!user.platformDriverIdentifier.equals(pushMessage.getDriverid()) ||
                !user.platformFleetOrganizationIdentifier.equals(pushMessage.getFleetid())) {
            return null;
        }

        return pushMessage;
    }

}
