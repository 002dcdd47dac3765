// Stand-in for ActiveAndroid's util.SQLiteUtils (com.activeandroid, not served by any registry here).
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;

public final class SQLiteUtils {

    private SQLiteUtils() {
    }

    /** @return the first column of the first row as an int, or 0 when there is no row */
    public static int intQuery(String sql, String[] selectionArgs) {
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, selectionArgs)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
