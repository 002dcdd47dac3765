/*
 * Renders an intent for logging as Intent[action=..., key=value, ...], with extras in the Bundle's
 * key order and a fixed text for a null intent.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.intent;

import android.content.Intent;
import android.os.Bundle;

/**
 * Describes an intent for the logs: its action and extras.
 */
public final class IntentDescriber {

    private IntentDescriber() {
    }

    public static String describe(final Intent intent) {
        if (intent == null) {
            return "Intent[null]";
        }
        // A null action is appended as the text null.
        final StringBuilder text = new StringBuilder("Intent[action=").append(intent.getAction());
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            for (final String key : extras.keySet()) {
                text.append(", ").append(key).append('=').append(extras.get(key));
            }
        }
        return text.append(']').toString();
    }
}
