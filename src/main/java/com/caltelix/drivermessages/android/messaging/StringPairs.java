/*
 * Packs two strings, first then second, into a new two-element array.
 */
package com.caltelix.drivermessages.android.messaging;

final class StringPairs {
    static String[] pairOf(String first, String second) {
        return new String[]{first, second};
    }
}
