/*
 * Drives MessageActivity by sending view actions and keeps a MessageState with the toolbar mode
 * and whether the screen came from a notification. It picks the first screen, records toolbar
 * changes, decides what back does, and closes the screen when ignition turns on while OBD is
 * connected.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.OnIgnitionStateChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import org.greenrobot.eventbus.Subscribe;

import rx.Scheduler;

public final class MessagePresenter extends BasePresenter {

    private final MessageState state = new MessageState();
    private SessionManager vehicleStateManager;

    public MessagePresenter(final Scheduler uiThread, final AppEventBus appEventBus, final SessionManager sessionManager) {
        super(uiThread, appEventBus);
        vehicleStateManager = sessionManager;
    }

    @Override
    public final void onAttachView(@NonNull final TiView view) {
        // Attaches the view together with the state object; the cast requires a MessageTiView.
        super.attachViewAndBind((MessageTiView) view, state);
    }

    @Override
    public final void renderView(final TiView view) {
        // nothing to do here
    }

    /**
     * Both conditions must hold; ignition on without an OBD connection leaves the screen open.
     */
    @Subscribe
    public final void onEvent(final OnIgnitionStateChangedEvent onIgnitionStateChangedEvent) {
        if (onIgnitionStateChangedEvent.isIgnitionOn() && vehicleStateManager.isObdConnected()) {
            sendToView(CloseViewAction.getInstance());
        }
    }

    public final void setToolbarMode(final int mode) {
        state.toolbarMode = mode;
        sendToView(SetToolbarModeAction.create(mode));
    }


    /**
     * A null conversation opens the new-conversation form, otherwise its detail. The flag is
     * stored after the action is sent and is read later by handleBack.
     */
    public final void showConversation(final ConversationVO conversationVO, final boolean fromNotification) {
        if (conversationVO == null) {
            sendToView(ShowNewConversationAction.getInstance());
        } else {
            sendToView(ShowConversationAction.create(conversationVO));
        }
        state.fromNotification = fromNotification;
    }


    /**
     * From a notification the main screen is opened first and the finish action still follows;
     * otherwise the screen just finishes.
     */
    public final void handleBack() {
        if (state.fromNotification) {
            sendToView(OpenMainScreenAction.getInstance());
        }
        sendToView(FinishAction.getInstance());
    }
}
