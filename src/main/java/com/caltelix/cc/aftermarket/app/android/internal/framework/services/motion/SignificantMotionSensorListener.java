/*
 * Reacts to a one-shot trigger event by sending a SIGNIFICANT_MOTION protocol message that carries
 * the event timestamp, then clearing its registered flag; the context given at construction is the
 * one used for dispatch.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.motion;

import android.content.Context;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageDispatcher;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageId;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SignificantMotionSensorListener extends TriggerEventListener {

    private static final Logger log = LoggerFactory.getLogger("carla-fw-status------");

    private final Context context;

    public boolean registered;

    private final String instanceId;

    SignificantMotionSensorListener(Context context) {
        this.context = context;
        // The identity hash in hex tags log lines so that separate listener instances can be told
        // apart.
        this.instanceId = " [#instance=" + Integer.toHexString(hashCode()) + "]";
    }

    // The listener that will be called
    //when a significant motion is triggered
    @Override
    public final void onTrigger(final TriggerEvent event) {

        log.debug("SignificantMotionSensorListener#onTrigger instanceId:" + this.instanceId);

        final String data = "SignificantMotionSensorListener#onTrigger timestamp:" + event.timestamp;

        ProtocolMessageDispatcher.sendProtocolMessage(context, ProtocolMessageId.SIGNIFICANT_MOTION, data);

        // Trigger sensors fire once and the framework then cancels the request, so after this
        // event the listener no longer counts as registered.
        this.registered = false;
    }
}
