/*
 * Form state: initialized and busy flags plus the subject and message text. Only busy goes through
 * a setter, which calls publishState after the change.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

public final class NewConversationState extends BaseMvpModel {

    boolean initialized, busy = false;
    String subject,
    message;

    public final void setBusy(boolean busy) {
        this.busy = busy;
        publishState();
    }
}
