// Part of the ActiveAndroid stand-in (com.activeandroid, not served by any registry here).
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model class's table, read from its @Table and @Column annotations: builds its schema and
 * moves field values to and from rows.
 */
public final class TableInfo {

    public static final String ID_COLUMN = "Id";

    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();

    private final Class<? extends Model> type;
    private final String tableName;
    private final List<Field> fields;
    private final List<String> columnNames;

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        final Table table = type.getAnnotation(Table.class);
        this.tableName = table != null ? table.name() : type.getSimpleName();
        final List<Field> fieldList = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                final Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                fieldList.add(field);
                names.add(column.name().isEmpty() ? field.getName() : column.name());
            }
        }
        this.fields = Collections.unmodifiableList(fieldList);
        this.columnNames = Collections.unmodifiableList(names);
    }

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    String createTableSql() {
        final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < fields.size(); i++) {
            final Field field = fields.get(i);
            final Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(columnNames.get(i)).append(' ').append(sqlType(field.getType()));
            if (column.notNull()) {
                sql.append(" NOT NULL");
            }
            if (Model.class.isAssignableFrom(field.getType())) {
                @SuppressWarnings("unchecked")
                final Class<? extends Model> target = (Class<? extends Model>) field.getType();
                sql.append(" REFERENCES ").append(of(target).tableName).append('(').append(ID_COLUMN).append(')');
                if (column.onDelete() == Column.ForeignKeyAction.CASCADE) {
                    sql.append(" ON DELETE CASCADE");
                }
            }
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Characters also land here as INTEGER, where ActiveAndroid stores Character fields as
        // TEXT.
        return "INTEGER";
    }

    ContentValues toValues(Model model) {
        final ContentValues values = new ContentValues();
        for (int i = 0; i < fields.size(); i++) {
            final String name = columnNames.get(i);
            final Object value;
            try {
                value = fields.get(i).get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Model) {
                values.put(name, ((Model) value).getId());
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                // Enums, shorts, bytes, characters and types ActiveAndroid stores through its type
                // serializers (such as Calendar) throw here, where ActiveAndroid saves them.
                throw new IllegalArgumentException("unsupported column type " + value.getClass());
            }
        }
        return values;
    }

    /** A new model filled from the cursor's current row. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T fromCursor(Cursor cursor) {
        final T model;
        try {
            final Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = (T) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
        final int idIndex = cursor.getColumnIndex(ID_COLUMN);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            model.setId(cursor.getLong(idIndex));
        }
        for (int i = 0; i < fields.size(); i++) {
            final int index = cursor.getColumnIndex(columnNames.get(i));
            if (index < 0) {
                continue;
            }
            final Field field = fields.get(i);
            try {
                field.set(model, read(cursor, index, field.getType()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return model;
    }

    @SuppressWarnings("unchecked")
    private static Object read(Cursor cursor, int index, Class<?> type) {
        final boolean isNull = cursor.isNull(index);
        if (type == int.class) {
            return cursor.getInt(index);
        } else if (type == long.class) {
            return cursor.getLong(index);
        } else if (type == double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class) {
            return cursor.getFloat(index);
        } else if (type == boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (isNull) {
            return null;
        } else if (type == String.class) {
            return cursor.getString(index);
        } else if (type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == Long.class) {
            return cursor.getLong(index);
        } else if (type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (Model.class.isAssignableFrom(type)) {
            // Each read here builds a new instance through its own query, where ActiveAndroid
            // first looks the row id up in its entity cache, so a row it has loaded before comes
            // back as the same object.
            return new Select().from((Class<? extends Model>) type)
                    .where(ID_COLUMN + " = ?", cursor.getLong(index)).executeSingle();
        }
        throw new IllegalArgumentException("unsupported column type " + type);
    }
}
