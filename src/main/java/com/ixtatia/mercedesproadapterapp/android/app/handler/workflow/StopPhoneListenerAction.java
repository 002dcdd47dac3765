/*
 * Removes the handler's CallStateListener by listening with LISTEN_NONE on the same instance;
 * stopCyclicDiagnosis runs it on an io thread. The listener's flags are left unchanged.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.workflow;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import rx.functions.Action1;

final class StopPhoneListenerAction implements Action1<Object> {
    private final SilentWorkflowHandler handler;

    StopPhoneListenerAction(SilentWorkflowHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void call(Object o) {
        TelephonyManager telephony = (TelephonyManager) handler.context.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(handler.callStateListener, PhoneStateListener.LISTEN_NONE);
    }
}
