/*
 * Builds CREATE TABLE and DROP TABLE statements by joining names and type strings, with no
 * quoting.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import java.util.List;

public final class TableSql {

    /**
     * The id column comes first and the others follow in list order; table "t", id "id", type
     * "INTEGER" and an empty list give "CREATE TABLE t(id INTEGER)".
     */
    public static String createTable(String tableName, String idColumnName, String idColumnType, List<Column<?, ?>> columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + tableName + "(");
        sql.append(idColumnName);
        sql.append(' ');
        sql.append(idColumnType);
        for (Column<?, ?> column : columns) {
            sql.append(',');
            sql.append(column.name());
            sql.append(' ');
            sql.append(column.type());
        }
        sql.append(')');
        return sql.toString();
    }

    public static String dropTable(String tableName) {
        // IF EXISTS lets this run even when the table was never created.
        return "DROP TABLE IF EXISTS " + tableName;
    }

    /**
     * Same layout with a version column appended last, such as "CREATE TABLE t(id INTEGER,name
     * TEXT,version INTEGER)".
     */
    public static String createTable(String tableName, ColumnDefinition idDefinition, List<Column<?, ?>> columns, ColumnDefinition versionDefinition) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + tableName + "(");
        sql.append(idDefinition.name);
        sql.append(' ');
        sql.append(idDefinition.type);
        for (Column<?, ?> column : columns) {
            sql.append(',');
            sql.append(column.name());
            sql.append(' ');
            sql.append(column.type());
        }
        sql.append(',');
        sql.append(versionDefinition.name);
        sql.append(' ');
        sql.append(versionDefinition.type);
        sql.append(')');
        return sql.toString();
    }
}
