/*
 * Reads a string column by name, giving null when the column is absent or any exception occurs.
 */
package com.caltelix.drivermessages.android.messaging;

import net.sqlcipher.Cursor;

final class CursorColumns {
    static String getStringColumn(Cursor cursor, String column) {
        try {
            if (cursor.getColumnIndexOrThrow(column) >= 0) {
                return cursor.getString(cursor.getColumnIndex(column));
            }
        } catch (Exception e) {
        }
        return null;
    }
}
