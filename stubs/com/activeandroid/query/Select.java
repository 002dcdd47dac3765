// Stand-in for ActiveAndroid's query.Select (com.activeandroid, not served by any registry here).
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of a SELECT: all columns, or the ones given. */
public final class Select {

    private final String[] columns;

    public Select() {
        this.columns = new String[0];
    }

    public Select(String... columns) {
        this.columns = columns;
    }

    public From from(Class<? extends Model> table) {
        final String what = columns.length == 0 ? "*" : String.join(", ", columns);
        return new From(table, "SELECT " + what + " FROM ", true);
    }
}
