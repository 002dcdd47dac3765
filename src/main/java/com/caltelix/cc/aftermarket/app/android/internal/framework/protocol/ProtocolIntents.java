package com.caltelix.cc.aftermarket.app.android.internal.framework.protocol;

import android.content.Intent;

/**
 * Helper class for reading and processing ProtocolMessageId Intents.
 */
public final class ProtocolIntents {

    /**
     * Returns null for a null intent, another action or a missing extra.
     */
    public static String getProtocolMessageExtra(Intent intent, String extraName) {
        return isProtocolMessageIntent(intent) ? intent.getStringExtra(extraName) : null;
    }

    /*
 * Check if the intent is a protocol message
 */
    public static boolean isProtocolMessageIntent(Intent intent) {
        // This action string must match the one set by ProtocolMessageDispatcher.
        return intent != null && "com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.PROTOCOL_MESSAGE_ACTION".equals( intent.getAction());
    }

}
