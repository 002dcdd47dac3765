package com.caltelix.cc.aftermarket.app.android.internal.framework.protocol;

import android.content.Context;
import android.content.Intent;

import com.caltelix.cc.aftermarket.app.android.framework.protocol.ProtocolMessageService;

/**
 * Helper class for dispatching protocol messages towards the
 * {@link ProtocolMessageService} class.
 */
public final class ProtocolMessageDispatcher {

    /*
     * Dispatch a protocol message as intent to the ProtocolMessageService.
     */
    public static void sendProtocolMessage(Context context, final ProtocolMessageId id, final String message) {
        // forward the message as intent to the service
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, ProtocolMessageService.class);
        // A null id throws NullPointerException here. The message may be null and is sent as it
        // is.
        final String protocolMessageId = id.id;

        // The action and both extra keys must match the strings read through ProtocolIntents.
        intent.setAction( "com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.PROTOCOL_MESSAGE_ACTION");
        intent.putExtra( "com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.protocolMessageId", protocolMessageId);
        intent.putExtra("com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.protocolMessage", message);

        // The intent is complete before it is handed on.
        com.commonsware.cwac.wakeful.WakefulIntentService.sendWakefulWork(appContext, intent);

    }

}
