// Stand-in for ActiveAndroid's query.Delete (com.activeandroid, not served by any registry here).
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of a DELETE. */
public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, "DELETE FROM ", false);
    }
}
