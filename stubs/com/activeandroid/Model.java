// Stand-in for ActiveAndroid's Model (com.activeandroid, not served by any registry here).
package com.activeandroid;

import com.activeandroid.query.Select;

import java.util.List;

/**
 * Base of the stored classes: one row of its class's table, keyed by the Id column.
 */
public abstract class Model {

    private Long id;

    public Model() {
    }

    /** @return the row id, or null while the model has never been saved */
    public final Long getId() {
        return id;
    }

    final void setId(Long id) {
        this.id = id;
    }

    /** Inserts the row (first save) or updates it. @return the row id */
    public final Long save() {
        final TableInfo info = TableInfo.of(getClass());
        if (id == null) {
            id = ActiveAndroid.getDatabase().insertOrThrow(info.getTableName(), null, info.toValues(this));
        } else {
            ActiveAndroid.getDatabase().update(info.getTableName(), info.toValues(this),
                    TableInfo.ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
        }
        return id;
    }

    public final void delete() {
        if (id == null) {
            return;
        }
        ActiveAndroid.getDatabase().delete(TableInfo.of(getClass()).getTableName(),
                TableInfo.ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
    }

    /** @return the rows of type whose column foreignKey points at this row */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type)
                .where(TableInfo.of(type).getTableName() + "." + foreignKey + " = ?", getId())
                .execute();
    }
}
