// Stand-in for ActiveAndroid's query.From (com.activeandroid, not served by any registry here).
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A SELECT or DELETE on one model table, with where clauses (whose ? take the given arguments,
 * bound as parameters), order, limit and offset.
 */
public final class From {

    private final Class<? extends Model> type;
    private final String head;
    private final boolean select;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;
    private String limit;
    private String offset;

    From(Class<? extends Model> type, String head, boolean select) {
        this.type = type;
        this.head = head;
        this.select = select;
    }

    /** Adds a clause (joined to earlier ones with AND). */
    public From where(String clause) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        return this;
    }

    /** Adds a clause whose ? placeholders take the arguments, in order. */
    public From where(String clause, Object... args) {
        where(clause);
        for (Object arg : args) {
            arguments.add(arg);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public From offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    public String toSql() {
        final StringBuilder sql = new StringBuilder(head).append(TableInfo.of(type).getTableName());
        appendWhere(sql);
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        if (offset != null) {
            if (limit == null) {
                sql.append(" LIMIT -1");
            }
            sql.append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    public String toCountSql() {
        final StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(TableInfo.of(type).getTableName());
        appendWhere(sql);
        return sql.toString();
    }

    /**
     * A SELECT returns the matching models; a DELETE deletes the matching rows and returns null.
     */
    public <T extends Model> List<T> execute() {
        if (!select) {
            // A DELETE here sends no change notification, where ActiveAndroid notifies the content
            // resolver of the table's URI after deleting.
            ActiveAndroid.getDatabase().execSQL(toSql(), bindArguments());
            return null;
        }
        final List<T> result = new ArrayList<>();
        final TableInfo info = TableInfo.of(type);
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(toSql(), stringArguments())) {
            while (cursor.moveToNext()) {
                // Each row becomes a new model here, where ActiveAndroid hands back the instance
                // already in its entity cache for a row id it has loaded before.
                result.add(info.<T>fromCursor(cursor));
            }
        }
        return result;
    }

    /** @return the first matching model, or null (a DELETE deletes the matching rows) */
    public <T extends Model> T executeSingle() {
        if (!select) {
            execute();
            return null;
        }
        limit(1);
        final List<T> result = execute();
        return result.isEmpty() ? null : result.get(0);
    }

    private void appendWhere(StringBuilder sql) {
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
    }

    private Object[] bindArguments() {
        final Object[] values = new Object[arguments.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = sqlValue(arguments.get(i));
        }
        return values;
    }

    private String[] stringArguments() {
        final String[] values = new String[arguments.size()];
        for (int i = 0; i < values.length; i++) {
            final Object value = sqlValue(arguments.get(i));
            values[i] = value == null ? null : String.valueOf(value);
        }
        return values;
    }

    private static Object sqlValue(Object value) {
        if (value instanceof Model) {
            return ((Model) value).getId();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }
}
