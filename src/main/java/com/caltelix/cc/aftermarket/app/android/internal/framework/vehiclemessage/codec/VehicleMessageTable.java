/*
 * Defines the SQLite table VehicleMessages: five plain columns, an autoincrement id column mapped
 * to message UUIDs, and SQL to create, drop and reseed it. createTable combines these with a
 * per-call id mapper and a data value container into a Table. The message's data values are
 * handled by DataValuesCodec rather than by a column.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.Container;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access.DatabaseAccess;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.Column;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ColumnFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.db.table.ContainerBinding;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.LongColumnType;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.StringColumnType;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.db.table.Table;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.TableSql;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class VehicleMessageTable {
    public static final ValueExtractor<String, VehicleMessage, VehicleMessageBuilder> VIN_COLUMN = new VinColumn();
    public static final ValueExtractor<String, VehicleMessage, VehicleMessageBuilder> OBD_ADAPTER_ID_COLUMN = new ObdAdapterIdColumn();
    public static final ValueExtractor<String, VehicleMessage, VehicleMessageBuilder> REASON_COLUMN = new ReasonColumn();
    public static final String DROP_TABLE_SQL = TableSql.dropTable("VehicleMessages");
    /**
     * Static initializers run in text order. This list must stay declared above the static block
     * so that CREATE_TABLE_SQL sees it already built.
     */
    private static final List<Column<VehicleMessage, VehicleMessageBuilder>> COLUMNS = Arrays.asList(new Column[]{ColumnFactory.create("vin", "TEXT", VIN_COLUMN, StringColumnType.INSTANCE), ColumnFactory.create("reason", "TEXT", REASON_COLUMN, StringColumnType.INSTANCE), ColumnFactory.create("userName", "TEXT", new UserNameColumn(), StringColumnType.INSTANCE), ColumnFactory.create("timestamp", "INTEGER", new TimestampColumn(), LongColumnType.INSTANCE), ColumnFactory.create("obdAdapterId", "TEXT", OBD_ADAPTER_ID_COLUMN, StringColumnType.INSTANCE)});
    public static final String CREATE_TABLE_SQL;
    /**
     * Read once at class load and truncated to seconds, so 1234567 ms gives 1234.
     */
    public static final long START_TIME_SECONDS = (System.currentTimeMillis() / 1000);
    /**
     * SQLite's AUTOINCREMENT gives new rows ids above the seq stored in sqlite_sequence. With
     * 1234, the first id in an empty table becomes 1235 instead of 1.
     */
    public static final String RESET_SEQUENCE_SQL = ("INSERT INTO sqlite_sequence (name, seq) VALUES ('VehicleMessages', " + START_TIME_SECONDS + ")");

    static {
        // Only the five data columns are listed, because the id is passed as the key. Its name and
        // type must match the id column built in createTable.
        CREATE_TABLE_SQL = TableSql.createTable("VehicleMessages", "id", "INTEGER PRIMARY KEY AUTOINCREMENT", new ArrayList(COLUMNS));
    }

    public static Table<VehicleMessage, VehicleMessageBuilder> createTable(DatabaseAccess dbAccess, Container<DataValue> dataValueContainer, UuidLongMapper uuidLongMapper) {
        // Each call wraps the given mapper in its own MsgIdColumn, so different tables can map ids
        // differently.
        return new Table<>("VehicleMessages", dbAccess, VehicleMessageBuilderFactory.INSTANCE, ColumnFactory.create("id", "INTEGER PRIMARY KEY AUTOINCREMENT", new MsgIdColumn(uuidLongMapper), LongColumnType.INSTANCE), COLUMNS, Collections.singletonList(new ContainerBinding<>(DataValuesCodec.INSTANCE, dataValueContainer)), "id");
    }
}
