/*
 * Registers the handler's CallStateListener for call-state changes. It runs on an io thread after
 * startCyclicDiagnosis resumes the workflow.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.workflow;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;

import rx.functions.Action1;

final class StartPhoneListenerAction implements Action1<Object> {
    private final SilentWorkflowHandler handler;

    StartPhoneListenerAction(SilentWorkflowHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void call(Object o) {
        TelephonyManager telephony = (TelephonyManager) handler.context.getSystemService(Context.TELEPHONY_SERVICE);
        CallStateListener listener = handler.callStateListener;
        if(listener.manager.getUserSettings().isTelephoneRestrictionMode()) {
            // With restriction mode on, both flags start as the current call state: a call already
            // in progress counts as restricted, so its later IDLE transition restarts the
            // workflow.
            listener.callActive = listener.restrictionMode = IntentUtils.isPhoneCallActive(listener.context);
        }
        telephony.listen(handler.callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
