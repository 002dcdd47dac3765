/*
 * Hands out one vehicle-message store per database name, opening each SQLCipher database lazily.
 * Under that name it caches three things: the database helper, the data-value table built on it,
 * and the message window that joins them. A request whose password differs from the one a cached
 * database was opened with discards all three entries, closes that database and deletes its file
 * before a fresh one is opened, so the old contents are lost. All lookups and creation run under
 * the provider's monitor.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database;

import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.Container;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.storage.MessageWindow;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access.DatabaseAccess;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access.SqliteDatabaseHelper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.datavalue.DataValueTable;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec.UuidLongMapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec.VehicleMessageTable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DatabaseStoreProvider implements StoreProvider
{
    private static final Logger log = LoggerFactory.getLogger("carla-fw-database---");

    /**
     * Maps a database name to its open helper; the helper's password is what later requests are
     * compared against.
     */
    private final Map<String, SqliteDatabaseHelper> databases = new HashMap<>();
    private final Map<String, Container<DataValue>> tables = new HashMap<>();
    private final Map<String, MessageWindow<VehicleMessage>> messages = new HashMap<>();
    private final Context context;
    private final UuidLongMapper connector;

    public DatabaseStoreProvider(Context context, UuidLongMapper connector)
    {
        this.context = Validate.notNull(context);
        // Not checked for null; passed unchanged to each message table created.
        this.connector = connector;
        // Loads SQLCipher's native libraries before any database can be opened by this provider.
        SQLiteDatabase.loadLibs(this.context);
    }

    @Override
    public final MessageWindow<VehicleMessage> getStore(DatabaseKey databaseKey)
    {
        synchronized (this)
        {
            SqliteDatabaseHelper database = this.databases.get(databaseKey.name);
            boolean passwordChanged;
            // Arrays.equals compares contents, so the same password in a new array keeps the
            // cached database. A different password, say "abc" cached and "xyz" requested, takes
            // the delete path.
            if (database != null && !Arrays.equals(databaseKey.password, database.password))
            {
                passwordChanged = true;
            }
            else
            {
                passwordChanged = false;
            }

            // An open database with another password is dropped from the caches and deleted.
            if (passwordChanged)
            {
                this.messages.remove(databaseKey.name);
                this.tables.remove(databaseKey.name);
                this.databases.remove(databaseKey.name);
                database.close();
                log.info("deleteDatabase " + databaseKey.name);
                this.context.deleteDatabase(databaseKey.name);
            }


            MessageWindow<VehicleMessage> messageWindow = this.messages.get(databaseKey.name);
            if (messageWindow == null)
            {
                // openDatabase runs first and caches the helper, so getTable finds it in the map
                // instead of opening a second one. getTable can re-enter this monitor because Java
                // locks are reentrant.
                messageWindow = VehicleMessageTable.createTable(this.openDatabase(databaseKey), this.getTable(databaseKey), this.connector);
                this.messages.put(databaseKey.name, messageWindow);
            }

            return messageWindow;
        }
    }

    /**
     * Returns the cached helper for the key's name or opens and caches a new one. It takes no lock
     * itself and is called only from code already holding the provider's monitor.
     */
    private DatabaseAccess openDatabase(DatabaseKey databaseKey)
    {
        String key = databaseKey.name;
        SqliteDatabaseHelper sqliteDatabaseHelper = this.databases.get(key);
        if (sqliteDatabaseHelper == null)
        {
            // The message table and its sequence reset come before the data-value table, whose
            // foreign key refers to the message table.
            String[] createStatements = new String[]{VehicleMessageTable.CREATE_TABLE_SQL, VehicleMessageTable.RESET_SEQUENCE_SQL, DataValueTable.CREATE_SQL};
            String[] tableNames = new String[]{DataValueTable.TABLE_NAME, VehicleMessageTable.DROP_TABLE_SQL};
            sqliteDatabaseHelper = SqliteDatabaseHelper.open(this.context, key, databaseKey.password, createStatements, tableNames);
            this.databases.put(key, sqliteDatabaseHelper);
        }

        return sqliteDatabaseHelper;
    }

    private Container<DataValue> getTable(DatabaseKey databaseKey)
    {
        synchronized (this)
        {
            Container<DataValue> dataValue = this.tables.get(databaseKey.name);
            if (dataValue == null)
            {
                DatabaseAccess databaseAccess = this.openDatabase(databaseKey);
                // The name passed here must be the message table's name. With "VehicleMessages"
                // the data-value table becomes VehicleMessagesDataValue, with a foreign key to
                // VehicleMessages(id).
                dataValue = new DataValueTable(databaseAccess, "VehicleMessages");
                this.tables.put(databaseKey.name, dataValue);
            }

            return dataValue;
        }
    }
}
