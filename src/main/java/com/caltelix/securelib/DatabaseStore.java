/*
 * SecureStore whose registry file is SecureSQLiteDatabase; SecureManager uses it to record
 * database names per user.
 */
package com.caltelix.securelib;

import android.content.Context;

final class DatabaseStore extends SecureStore {
    private Context context;

    protected DatabaseStore(Context c) {
        super(c, "SecureSQLiteDatabase");

        context = c;
    }

}
