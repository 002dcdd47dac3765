/*
 * Describes the table that stores the data values of vehicle messages, one row per value, linked
 * to its message through message_id. Each DataValue is spread over typed columns. Its name, unit
 * and timestamp are always written, and its value goes into the column matching its Java type, if
 * there is one, with the other value columns null. Reading a row fills a fresh DataValue builder
 * column by column. The static SQL serves schema creation, while each instance passes the same
 * columns, with a database access, to Table.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.datavalue;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.storage.Table;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.BooleanColumnType;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.Column;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ColumnDefinition;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ColumnFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.DoubleColumnType;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.FloatColumnType;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.IntegerColumnType;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.LongColumnType;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.StringColumnType;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.TableSql;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access.DatabaseAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DataValueTable extends Table
{
    public static final String TABLE_NAME = TableSql.dropTable("VehicleMessagesDataValue");

    /**
     * CREATE_SQL and every instance share these names and this order. For example, an Integer
     * value 5 reads as 5 for int_value and as null for long_value, since an Integer is not a Long.
     * A Boolean goes to the INTEGER column boolean_value through BooleanColumnType.
     */
    private static final List<Column<DataValue, DataValueBuilder>> COLUMNS = Arrays.asList(new Column[]{
            ColumnFactory.create("name", "TEXT", new NameColumn(), StringColumnType.INSTANCE),
            ColumnFactory.create("string_value", "TEXT", new StringColumn(), StringColumnType.INSTANCE),
            ColumnFactory.create("int_value", "INTEGER", new IntegerColumn(), IntegerColumnType.INSTANCE),
            ColumnFactory.create("long_value", "INTEGER", new LongColumn(), LongColumnType.INSTANCE),
            ColumnFactory.create("float_value", "REAL", new FloatColumn(), FloatColumnType.INSTANCE),
            ColumnFactory.create("double_value", "REAL", new DoubleColumn(), DoubleColumnType.INSTANCE),
            ColumnFactory.create("boolean_value", "INTEGER", new BooleanColumn(), BooleanColumnType.INSTANCE),
            ColumnFactory.create("unit", "TEXT", new UnitColumn(), StringColumnType.INSTANCE),
            ColumnFactory.create("timestamp", "INTEGER", new TimestampColumn(), LongColumnType.INSTANCE)});
    private static final ColumnDefinition ID_COLUMN = new ColumnDefinition("id", "INTEGER PRIMARY KEY AUTOINCREMENT");

    /**
     * The type text carries the FOREIGN KEY clause after INTEGER and is fixed to the
     * VehicleMessages table.
     */
    private static final ColumnDefinition MESSAGE_ID_COLUMN = new ColumnDefinition("message_id", "INTEGER,FOREIGN KEY(message_id) REFERENCES VehicleMessages(id)");

    /**
     * Built from a copy of COLUMNS with the fixed names VehicleMessagesDataValue and
     * VehicleMessages. These match an instance only when its messageTableName is VehicleMessages.
     */
    public static final String CREATE_SQL = TableSql.createTable("VehicleMessagesDataValue", ID_COLUMN, new ArrayList(COLUMNS), MESSAGE_ID_COLUMN);


    @Override
    protected final Buildable createBuilder()
    {
        // The column writers cast the builder to DataValueBuilder, so the builder returned here
        // must be one.
        return DataValue.builder();
    }

    public DataValueTable(DatabaseAccess databaseAccess, String messageTableName)
    {
        // The table name and the foreign-key target are derived from messageTableName. For
        // example, Trips gives TripsDataValue referencing Trips(id).
        super(messageTableName + "DataValue", databaseAccess, ID_COLUMN, new ColumnDefinition("message_id", "INTEGER,FOREIGN KEY(message_id) REFERENCES " + messageTableName + "(id)"), COLUMNS);
    }
}
