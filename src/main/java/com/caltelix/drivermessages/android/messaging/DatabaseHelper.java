/*
 * Stores a driver's conversations, messages and message attachments in an encrypted SQLite
 * database and reads them back through a single process-wide helper. Every query and write opens
 * the database through getWritableDatabase with the shared static password, so setPassword must
 * run before the first data call. Saves first read the row by its key, insert it when it is
 * absent, and otherwise update only when tracked columns differ, returning whether anything new
 * was stored. Driver rows keyed by fleet and driver hold the last sync time, draft subject and
 * lifecycle start, and are created on first write. Callers can group writes by calling
 * beginTransaction, markTransactionSuccessful and endTransaction in that order.
 */
package com.caltelix.drivermessages.android.messaging;

import android.content.ContentValues;
import android.content.Context;

import com.caltelix.drivermessages.android.model.Attachment;
import com.caltelix.drivermessages.android.model.AttachmentType;
import com.caltelix.drivermessages.android.model.Conversation;
import com.caltelix.drivermessages.android.model.Message2;
import com.caltelix.drivermessages.android.model.ListResult;
import com.caltelix.drivermessages.android.model.Paging;
import com.caltelix.drivermessages.android.model.PoiAttachment;

import java.util.Date;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Helper class which manages database connection and version.
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Password passed to every getWritableDatabase call; it is static so DefaultSettings can open
     * the same database with it.
     */
    static String databasePassword;

    private static DatabaseHelper instance;

    /**
     * Creates the single instance on the first call, and later calls ignore the given context.
     * Using the application context keeps the helper from holding an activity or another
     * short-lived context.
     */
    static DatabaseHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    static void setPassword(final String password) {
        databasePassword = password;
    }

    private DatabaseHelper(final Context context) {
        // Version 2 of the file; an older file triggers onUpgrade and a fresh install runs
        // onCreate. loadLibs loads SQLCipher's native libraries, which must happen before the
        // database is opened.
        super(context, "drm.db", null, 2);
        SQLiteDatabase.loadLibs(context);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Driver has no unique constraint on fleet and driver, so the methods below update first
        // and insert only when no row matched.
        sqLiteDatabase.execSQL("CREATE TABLE Driver ( _id integer PRIMARY KEY AUTOINCREMENT, " +
                "fleet type TEXT, driver type TEXT, syncTimestamp type INTEGER, lifecycleStart type INTEGER," +
                " draftConversationSubject type TEXT );");
        sqLiteDatabase.execSQL("CREATE TABLE Conversation ( conversationId TEXT PRIMARY KEY, " +
                "subject type TEXT, fleet type TEXT, driver type TEXT, lastMessageText type TEXT, lastMessageTimestamp type INTEGER, " +
                "syncTimestamp type INTEGER, newMessageCount type INTEGER, draftMessageText type TEXT );");
        sqLiteDatabase.execSQL("CREATE TABLE Message ( messageId TEXT PRIMARY KEY, " +
                "conversationId type TEXT, sender type TEXT, text type TEXT, createTimestamp type INTEGER, readTimestamp type INTEGER );");
        // Each attachment row belongs to one message, and POIAttachment rows add address and
        // location fields to an attachment through attachmentId.
        sqLiteDatabase.execSQL("CREATE TABLE Attachment ( _id integer PRIMARY KEY AUTOINCREMENT, " +
                "messageId type TEXT, attachmentType type TEXT, FOREIGN KEY(messageId) REFERENCES Message(messageId));");
        sqLiteDatabase.execSQL("CREATE TABLE POIAttachment ( _id integer PRIMARY KEY AUTOINCREMENT, " +
                "attachmentId type INTEGER, city type TEXT, country type TEXT, countryShortName type TEXT, " +
                "county type TEXT, district type TEXT, formattedAddress type TEXT, " +
                "poiName type TEXT, platformPoiIdentifier type TEXT, poiDescription type TEXT, " +
                "postalCode type TEXT, state_province type TEXT, " +
                "street type TEXT, latitude type REAL, longitude type REAL, " +
                "streetNumber type TEXT, FOREIGN KEY(attachmentId) REFERENCES Attachment(_id));");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade from version 1 rebuilds Driver with the current columns and drops its rows;
        // other tables stay as they are, and upgrades from any other version do nothing.
        if (oldVersion == 1) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Driver;");
            sqLiteDatabase.execSQL("CREATE TABLE Driver ( _id integer PRIMARY KEY AUTOINCREMENT, " +
                    "fleet type TEXT, driver type TEXT, syncTimestamp type INTEGER, lifecycleStart " +
                    "type INTEGER, draftConversationSubject type TEXT );");
        }
    }

    /**
     * Returns null when no row has this id; the cursor is closed once the row is read.
     */
    final Conversation getConversation(String identifier) {
        Conversation conversation = null;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("Conversation");

        Cursor cursor = queryBuilder.query(getWritableDatabase(databasePassword),
                ConversationStorage.conversationColumns, "conversationId=?",
                ConversationStorage.stringArrayOf(identifier), null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            conversation = ConversationStorage.fromCursor(cursor);
        }
        if (cursor != null)
            cursor.close();
        return conversation;
    }

    final boolean saveConversation(Conversation conversation, String fleet, String driver) {

        ContentValues contentValues = ConversationStorage.toContentValues(conversation, fleet,
                driver);

        // Existence is checked with a separate read, and a new conversation always reports true.
        if (getConversation(conversation.conversationId) == null) {
            getWritableDatabase(databasePassword).insert("Conversation", null, contentValues);
        } else {
            // The update matches only when subject, lastMessageTimestamp or newMessageCount differ
            // from the stored values. Example: with stored subject "A", timestamp 1000 and count
            // 2, saving the same three values updates 0 rows and returns false, while count 3
            // updates 1 row and returns true. A null lastMessageTimestamp compares as 0 through
            // dateToMillis.
            int updated = getWritableDatabase(databasePassword).update("Conversation",
                    contentValues, "conversationId=? AND (subject !=? " +
                            " OR lastMessageTimestamp <>? " + " OR newMessageCount <>? )",
                    new String[]{ conversation.conversationId,
                            conversation.subject,
                            String.valueOf(DateConverter.dateToMillis(conversation.lastMessageTimestamp)),
                            String.valueOf(conversation.countNewMessagesForDriver) });

            return updated > 0;
        }
        return true;
    }

    /**
     * Returns true only when a conversation with this id already existed and its draft was
     * replaced; no row is created.
     */
    final boolean updateDraftMessage(String message, String conversationID) {
        ContentValues values = new ContentValues();
        values.put("draftMessageText", message);
        return getWritableDatabase(databasePassword).update("Conversation", values,
                "conversationId=?", ConversationStorage.stringArrayOf(conversationID)) > 0;
    }

    /**
     * Updates the draft subject of the fleet and driver row, or inserts a row with fleet, driver
     * and subject. insert returns the new row id or -1, so the result is true exactly when a row
     * was updated or inserted.
     */
    final boolean updateDraftSubject(String subject, String fleet, String driver) {

        ContentValues subjectValues = new ContentValues();
        subjectValues.put("draftConversationSubject", subject);
        int updated = getWritableDatabase(databasePassword).update("Driver", subjectValues,
                "fleet=? AND driver=?", ConversationStorage.stringArrayOf(fleet, driver));
        if (updated == 0) {
            subjectValues.put("driver", driver);
            subjectValues.put("fleet", fleet);
            updated = (int) getWritableDatabase(databasePassword).insert("Driver", null, subjectValues);
        }
        return updated > 0;
    }

    /**
     * Stamps the conversation with the current wall-clock millis; an unknown id changes nothing.
     */
    final void touchConversationSync(String conversationID) {
        ContentValues values = new ContentValues();
        values.put("syncTimestamp", System.currentTimeMillis());
        getWritableDatabase(databasePassword).update("Conversation", values, "conversationId=?",
                new String[] { conversationID });
    }

    /**
     * Uses the same update-then-insert pattern as updateDraftSubject, setting syncTimestamp to
     * now.
     */
    final void touchDriverSync(String fleet, String driver) {
        ContentValues values = new ContentValues();
        values.put("syncTimestamp", System.currentTimeMillis());
        int updated = getWritableDatabase(databasePassword).update("Driver", values,
                "fleet=? AND driver=?", ConversationStorage.stringArrayOf(fleet, driver));
        if (updated == 0) {
            values.put("driver", driver);
            values.put("fleet", fleet);
            getWritableDatabase(databasePassword).insert("Driver", null, values);
        }
    }

    /**
     * Returns a ListResult with no items, the number of stored messages in the conversation and
     * its last sync date. The date is null when the conversation is missing or its stored time is
     * not positive, because millisToDate maps 0 to null.
     */
    final ListResult getConversationStats(String conversationId) {
        int count = 0;
        Cursor messageCursor = getWritableDatabase(databasePassword).rawQuery("select count(*) from Message where conversationId=?",
                MessageSql.conversationArgs(conversationId));

        if (messageCursor != null && messageCursor.moveToFirst()) {
            count = messageCursor.getInt(0);
        }
        if (messageCursor != null)
            messageCursor.close();

        Cursor conversationCursor = getWritableDatabase(databasePassword).rawQuery("select syncTimestamp from Conversation where conversationId=?",
                ConversationStorage.stringArrayOf(conversationId));
        Date lastSyncDate = null;
        if (conversationCursor != null && conversationCursor.moveToFirst()) {
            lastSyncDate = DateConverter.millisToDate(conversationCursor.getLong(0));
        }
        if (conversationCursor != null)
            conversationCursor.close();

        return new ListResult(null, count, lastSyncDate);
    }

    /**
     * Sums the unread counts of all conversations of this fleet and driver, reads the total with
     * getInt and widens it to long on return.
     */
    final long getNewMessageCount(String fleetId, String driverId) {
        int countMessage = 0;
        Cursor countCursor = getWritableDatabase(databasePassword)
                .rawQuery("select sum(newMessageCount) from Conversation where fleet=? AND driver=?",
                ConversationStorage.stringArrayOf(fleetId, driverId));

        if (countCursor != null && countCursor.moveToFirst()) {
            countMessage = countCursor.getInt(0);
        }
        if (countCursor != null)
            countCursor.close();

        return countMessage;
    }

    /**
     * Works like getConversationStats, but counts the driver's conversations and reads the sync
     * time from the Driver row.
     */
    final ListResult getDriverStats(String fleet, String driver) {
        int count = 0;
        Cursor conversationCursor = getWritableDatabase(databasePassword)
                .rawQuery("select count(*) from Conversation where fleet=? AND driver=?",
                ConversationStorage.stringArrayOf(fleet, driver));

        if (conversationCursor != null && conversationCursor.moveToFirst()) {
            count = conversationCursor.getInt(0);
        }
        if (conversationCursor != null)
            conversationCursor.close();

        Cursor lastSyncCursor = getWritableDatabase(databasePassword).rawQuery("select " +
                "syncTimestamp from Driver where fleet=? AND driver=?", StringPairs.pairOf(fleet, driver));
        Date lastSyncDate = null;
        if (lastSyncCursor != null && lastSyncCursor.moveToFirst()) {
            lastSyncDate = DateConverter.millisToDate(lastSyncCursor.getLong(0));
        }
        if (lastSyncCursor != null)
            lastSyncCursor.close();

        return new ListResult(null, count, lastSyncDate);
    }

    /**
     * Builds an SQLite LIMIT clause "offset, count" with pages counted from zero; for example,
     * page 2 with 20 items per page gives "40, 20". Null paging gives null, which means no limit.
     */
    static String formatLimit(Paging paging) {
        return paging == null ? null : paging.page * paging.itemsPerPage + ", " + paging.itemsPerPage;
    }

    /**
     * Must be called between beginTransaction and endTransaction; without it endTransaction rolls
     * the writes back.
     */
    final void markTransactionSuccessful() {
        getWritableDatabase(databasePassword).setTransactionSuccessful();
    }

    final void beginTransaction() {
        getWritableDatabase(databasePassword).beginTransaction();
    }

    /**
     * Ends only an open transaction, so it can run in cleanup code even if beginTransaction never
     * ran.
     */
    final void endTransaction() {

        SQLiteDatabase db = getWritableDatabase(databasePassword);
        if (db.inTransaction()) {
            db.endTransaction();
        }
    }

    /**
     * Returns true when the message was newly inserted or an existing one got a changed read time.
     * Attachments are written only together with a new message, and later saves never touch them.
     */
    final boolean saveMessage(Message2 message, boolean firstRefresh) {
        ContentValues messageContent = MessageSql.toContentValues(message);
        boolean newData = false;
        Message2 oldMessage = getMessage(message.messageId);
        long result;
        if (oldMessage == null) {
            getWritableDatabase(databasePassword).insert("Message", null, messageContent);
            newData = true;

            if (message.getAttachments().size() > 0) {
                for (Attachment attachment: message.getAttachments()) {

                    ContentValues attachmentContent = new ContentValues();
                    attachmentContent.put("attachmentType", attachment.type.name());
                    attachmentContent.put("messageId", message.messageId);
                    // result is the row id of the new Attachment row, which is used below as the
                    // attachmentId of its POI details.
                    result = getWritableDatabase(databasePassword).insert("Attachment", null,
                            attachmentContent);

                    // POI and ADDRESS attachments are cast to PoiAttachment, and their details go
                    // into POIAttachment.
                    if (attachment.type == AttachmentType.POI || attachment.type == AttachmentType.ADDRESS) {
                        PoiAttachment poiAttachment = (PoiAttachment) attachment;
                        ContentValues values = new ContentValues();
                        values.put("city", poiAttachment.city);
                        values.put("country", poiAttachment.country);
                        values.put("countryShortName", poiAttachment.countryShortName);
                        values.put("county", poiAttachment.county);
                        values.put("district", poiAttachment.district);
                        values.put("formattedAddress", poiAttachment.formattedAddress);
                        values.put("poiName", poiAttachment.poiName);
                        values.put("platformPoiIdentifier", poiAttachment.platformPoiIdentifier);
                        values.put("poiDescription", poiAttachment.poiDescription);
                        values.put("postalCode", poiAttachment.postalCode);
                        values.put("state_province", poiAttachment.stateProvince);
                        values.put("street", poiAttachment.street);
                        // Without a location, latitude and longitude are left out and stored as
                        // NULL.
                        if (poiAttachment.location != null) {
                            values.put("latitude", poiAttachment.location.latitude);
                            values.put("longitude", poiAttachment.location.longitude);
                        }
                        values.put("streetNumber", poiAttachment.streetNumber);
                        values.put("attachmentId", result);
                        getWritableDatabase(databasePassword).insert("POIAttachment", null, values);
                    }
                }
            }
        } else if (!firstRefresh) {
            // On the first refresh existing messages are kept as stored; otherwise only a changed
            // read time triggers an update. Example: stored readTimestamp 0 and a timeRead now set
            // updates one row and returns true. A null timeRead compares as 0.
            result = getWritableDatabase(databasePassword).update("Message", messageContent,
                    "Message.messageId=? AND readTimestamp <>? ", new String[] { message.messageId,
                            String.valueOf(DateConverter.dateToMillis(message.timeRead)) });
            newData = result > 0;
        }
        return newData;
    }

    /**
     * Joins the message to its attachments and their POI details, giving one row per attachment,
     * or one row with NULL attachment columns. MessageSql.toMessage builds the result from the
     * cursor placed on the first row, and an unknown id returns null.
     */
    final Message2 getMessage(String messageId) {
        Message2 message = null;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("Message " +
                "LEFT JOIN Attachment ON Message.messageId = Attachment.messageId LEFT JOIN " +
                "POIAttachment ON Attachment._id = POIAttachment.attachmentId");
        Cursor cursor = queryBuilder.query(getWritableDatabase(databasePassword),
                MessageSql.MESSAGE_COLUMNS, "Message.messageId=?",
                MessageSql.messageArgs(messageId), null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            message = MessageSql.toMessage(cursor);
        }
        if (cursor != null)
            cursor.close();
        return message;
    }
}
