/*
 * Checks the arguments of the driver messaging API calls and reads and writes messages,
 * conversations and draft data in a local SQLCipher database. Every public method runs
 * checkContext first, sometimes through checkCallback, so the context and the driver and fleet ids
 * from the DriverMessages settings must be set before any database access. The callback-based load
 * and count methods only validate and then return null or 0. createMessage, the draft methods and
 * the package-level static helpers use the shared DatabaseHelper instance, and their queries are
 * scoped to the current fleet and driver.
 */
package com.caltelix.drivermessages.android.messaging;

import android.content.Context;

import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.callbacks.ConversationCallback;
import com.caltelix.drivermessages.android.callbacks.ConversationListCallback;
import com.caltelix.drivermessages.android.callbacks.ConversationResultCallback;
import com.caltelix.drivermessages.android.callbacks.DriverMessagesApi;
import com.caltelix.drivermessages.android.callbacks.ErrorCallback;
import com.caltelix.drivermessages.android.callbacks.LongCallback;
import com.caltelix.drivermessages.android.callbacks.MessageCallback;
import com.caltelix.drivermessages.android.callbacks.MessageListCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.errors.ErrorCode;
import com.caltelix.drivermessages.android.model.Attachment;
import com.caltelix.drivermessages.android.model.AttachmentType;
import com.caltelix.drivermessages.android.model.Conversation;
import com.caltelix.drivermessages.android.model.ConversationPage;
import com.caltelix.drivermessages.android.model.Message2;
import com.caltelix.drivermessages.android.model.MessagePage;
import com.caltelix.drivermessages.android.model.MessageStatus;
import com.caltelix.drivermessages.android.model.Paging;
import com.caltelix.drivermessages.android.model.Sorting;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Validates requests and reads/writes messages and conversations in the local database.
 */
class MessageRepository implements DriverMessagesApi {

    /**
     * Validates a callback, a context and a non-empty conversation id, and does nothing after
     * these checks.
     */
    @Override
    public void loadConversation(String conversationId, ConversationResultCallback callback, Context context) throws DRMError {
        // The callback is checked before the context, so a call with both null reports
        // CALLBACK_REQUIRED.
        checkCallback(context, callback);

        if (conversationId == null || conversationId.isEmpty()) {
            throw new DRMError(ErrorCode.SUBJECT_REQUIRED);
        }
    }

    /**
     * Only validates: the conversation id and the text must be non-empty, and the attachments may
     * not include unsupported types.
     */
    @Override
    public void sendMessage(String conversationId, String message, List<Attachment> attachments, MessageCallback callback, Context context) throws DRMError {
        checkCallback(context, callback);
        //check parameter
        if (conversationId == null || conversationId.isEmpty()) {
            throw new DRMError(ErrorCode.CONVERSATIONID_REQUIRED);
        }
        if (message == null || message.isEmpty()) {
            throw new DRMError(ErrorCode.TEXT_REQUIRED);
        }
        // A null attachment list is accepted; only the POI and ADDRESS types are rejected, and
        // every other type passes.
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                if (attachment.type == AttachmentType.POI || attachment.type == AttachmentType.ADDRESS) {
                    throw new DRMError(ErrorCode.INVALID_ATTACHMENT_TYPE);
                }
            }
        }
    }

    /**
     * Validates the sorting and returns null. Each sort property may appear only once and must be
     * usable for conversations.
     */
    @Override
    public ConversationPage loadConversations(Paging paging, Sorting[] sorting, ConversationListCallback callback,
                                              Context context) throws DRMError {
        checkCallback(context, callback);

        if (sorting != null) {
            // Holds the properties seen so far. For sorting [A ascending, A descending], the
            // second entry finds A already present and throws INVALID_SORTING.
            List<Object> propertyList = new LinkedList<>();
            for (Sorting s : sorting) {
                if (propertyList.contains(s.property) || !s.property.availableForConversations) {
                    throw new DRMError(ErrorCode.INVALID_SORTING);
                }
                propertyList.add(s.property);
            }
        }

        return null;
    }

    /**
     * Same sorting check as loadConversations, but it uses availableForMessages and first requires
     * a non-empty conversation id; returns null.
     */
    @Override
    public MessagePage loadMessages(String conversationId, Paging paging, Sorting[] sorting, MessageListCallback callback,
                                    Context context) throws DRMError {
        checkCallback(context, callback);

        //check parameter
        if (conversationId == null || conversationId.isEmpty()) {
            throw new DRMError(ErrorCode.CONVERSATIONID_REQUIRED);
        }

        if (sorting != null) {
            List<Object> propertyList = new LinkedList<>();
            for (Sorting s : sorting) {
                if (propertyList.contains(s.property) || !s.property.availableForMessages) {
                    throw new DRMError(ErrorCode.INVALID_SORTING);
                }
                propertyList.add(s.property);
            }
        }

        return null;
    }

    /**
     * Marks one unread message as read. MessageStatus.READ is the only status accepted.
     */
    @Override
    public final Message2 createMessage(MessageStatus status, String messageId, String conversationId, Context context)
            throws DRMError {
        checkContext(context);
        if (status != MessageStatus.READ) {
            throw new DRMError(ErrorCode.INVALID_MESSAGE_STATE_FOR_FUNCTION);
        }
        if (messageId == null || messageId.isEmpty()) {
            throw new DRMError(ErrorCode.MESSAGEID_REQUIRED);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            throw new DRMError(ErrorCode.CONVERSATIONID_REQUIRED);
        }

        // The message is looked up by id alone, so the conversation id is compared afterwards; a
        // message from another conversation reports MESSAGE_NOT_FOUND.
        Message2 message = DatabaseHelper.getInstance(context).getMessage(messageId);
        if (message == null || !message.conversationId.equals(conversationId)) {
            throw new DRMError(ErrorCode.MESSAGE_NOT_FOUND);
        }
        // A message that already has a read time is rejected, so a message can be marked read only
        // once.
        if (message.timeRead != null) {
            throw new DRMError(ErrorCode.INVALID_MESSAGE_STATE);
        }

        // checkContext has already confirmed that both ids are non-null.
        String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
        String driverId = DriverMessages.getInstance().getSettings().getDriverId();

        //find conversation
        Conversation conversationData = null;
        // The conversation must belong to the current fleet and driver; only the first matching
        // row is used.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("Conversation");
        Cursor cursor = builder.query(DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.databasePassword),
                ConversationStorage.conversationColumns,
                "conversationId=? and fleet=? AND driver=?",
                new String[]{conversationId, fleetId, driverId},
                null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            conversationData = ConversationStorage.fromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (conversationData == null) {
            throw new DRMError(ErrorCode.CONVERSATION_NOT_FOUND);
        }
        // The read time is set on the in-memory message, which is both saved and returned.
        message.timeRead = new Date();

        //Store data in DB
        DatabaseHelper.getInstance(context).beginTransaction();
        // The unread counter is decremented only while positive, so it never goes below zero. For
        // example, 3 becomes 2, while 0 stays 0 and the conversation row is not rewritten.
        if (conversationData.countNewMessagesForDriver > 0) {
            conversationData.countNewMessagesForDriver--;

            DatabaseHelper.getInstance(context).saveConversation(conversationData, fleetId, driverId);
        }
        // Passes false where updateMessage passes its new-message flag, so a message being marked
        // read is not saved as new.
        DatabaseHelper.getInstance(context).saveMessage(message, false);
        DatabaseHelper.getInstance(context).markTransactionSuccessful();
        DatabaseHelper.getInstance(context).endTransaction();

        return message;
    }

    /**
     * Validates the callback and context and returns 0.
     */
    @Override
    public long getMessageCount(LongCallback callback, Context context) throws DRMError {

        checkCallback(context, callback);

        return 0;
    }

    /**
     * Validates the callback, context and conversation id and returns null.
     */
    @Override
    public Conversation getConversation(String conversationId, ConversationCallback callback, Context context) throws DRMError {
        checkCallback(context, callback);

        if (conversationId == null || conversationId.isEmpty()) {
            throw new DRMError(ErrorCode.CONVERSATIONID_REQUIRED);
        }

        return null;
    }

    /**
     * Unlike sendMessage, the draft text may be null or empty; the attachments get the same POI
     * and ADDRESS check.
     */
    @Override
    public final boolean updateDraft(String message, List<Attachment> attachments, String conversationId, Context context) throws DRMError {
        checkContext(context);
        if (conversationId == null || conversationId.isEmpty()) {
            throw new DRMError(ErrorCode.CONVERSATIONID_REQUIRED);
        }
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                if (attachment.type == AttachmentType.POI || attachment.type == AttachmentType.ADDRESS) {
                    throw new DRMError(ErrorCode.INVALID_ATTACHMENT_TYPE);
                }
            }
        }

        DatabaseHelper.getInstance(context).beginTransaction();
        // The transaction is marked successful only when the draft row was updated. Otherwise it
        // is ended without that mark, so SQLite rolls it back and CONVERSATION_NOT_FOUND is
        // thrown. True is returned only on the success path.
        if (DatabaseHelper.getInstance(context).updateDraftMessage(message, conversationId)) {
            DatabaseHelper.getInstance(context).markTransactionSuccessful();
            DatabaseHelper.getInstance(context).endTransaction();
        } else {
            DatabaseHelper.getInstance(context).endTransaction();
            throw new DRMError(ErrorCode.CONVERSATION_NOT_FOUND);
        }

        return true;
    }

    /**
     * The subject is not validated, so null is passed through to updateDraftSubject.
     */
    @Override
    public final boolean saveDraftConversationSubject(String subject, Context context) throws DRMError {
        checkContext(context);

        String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
        String driverId = DriverMessages.getInstance().getSettings().getDriverId();

        boolean result = true;

        DatabaseHelper.getInstance(context).beginTransaction();
        if (!DatabaseHelper.getInstance(context).updateDraftSubject(subject, fleetId, driverId)) {
            result = false;
        }
        // The transaction is committed whether or not the update succeeded; the caller learns the
        // outcome only from the returned flag.
        DatabaseHelper.getInstance(context).markTransactionSuccessful();
        DatabaseHelper.getInstance(context).endTransaction();
        return result;
    }

    /**
     * Reads draftConversationSubject from the Driver row for the current fleet and driver. Returns
     * null when no row matches or the stored value is null.
     */
    @Override
    public final String getDraftConversationSubject(Context context) throws DRMError {
        String subject = null;
        checkContext(context);

        String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
        String driverId = DriverMessages.getInstance().getSettings().getDriverId();

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("Driver");
        Cursor cursor = builder.query(DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.databasePassword),
                new String[]{"draftConversationSubject"},
                "fleet=? AND driver=?",
                StringPairs.pairOf(fleetId, driverId),
                null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            subject = cursor.getString(0);
        }
        if (cursor != null) {
            cursor.close();
        }

        return subject;
    }

    /**
     * Only the callback check is added here; the context checks follow in checkContext.
     */
    private static void checkCallback(Context context, ErrorCallback callback) throws DRMError {
        if (callback == null) {
            throw new DRMError(ErrorCode.CALLBACK_REQUIRED);
        }

        checkContext(context);
    }

    /**
     * Checks run in the order context, driver id, fleet id, so with neither id set the driver id
     * error is reported.
     */
    private static void checkContext(Context context) throws DRMError {
        if (context == null) {
            throw new DRMError(ErrorCode.CONTEXT_REQUIRED);
        }

        if (DriverMessages.getInstance().getSettings().getDriverId() == null) {
            throw new DRMError(ErrorCode.PLATFORM_DRIVER_IDENTIFIER_REQUIRED);
        }

        if (DriverMessages.getInstance().getSettings().getFleetId() == null) {
            throw new DRMError(ErrorCode.FLEET_ORGANIZATION_REQUIRED);
        }
    }

    //package lockdown, should not be used from the outside!
    static boolean saveConversation(Conversation conversation, Context context, String fleetId, String driverId, boolean isBeginNeeded, boolean resetDraftSubject) {
        // When isBeginNeeded is false, the caller must already hold a transaction and must commit
        // or end it; this lets a caller batch several saves.
        if (isBeginNeeded) {
            DatabaseHelper.getInstance(context).beginTransaction();
        }

        // add the locally unread messages from other senders to the conversation's new message count
        int realCountNewMessages = 0;
        // Counts stored messages in this conversation whose read timestamp is "0" and whose sender
        // is not this driver. These are the messages that are still unread locally.
        Cursor cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.databasePassword).rawQuery(
                "select count(*) from Message where conversationId=? and readTimestamp=? and sender<>?",
                new String[]{conversation.conversationId, "0", driverId});
        if (cursor != null && cursor.moveToFirst()) {
            realCountNewMessages = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        // The incoming count is increased in place on the passed object. For example, a server
        // count of 2 plus 3 local unread messages saves 5.
        conversation.countNewMessagesForDriver += realCountNewMessages;

        boolean result = DatabaseHelper.getInstance(context).saveConversation(conversation, fleetId, driverId);

        // Clearing the draft subject to null happens inside the same transaction as the
        // conversation save.
        if (resetDraftSubject) {
            DatabaseHelper.getInstance(context).updateDraftSubject(null, fleetId, driverId);
        }

        if (isBeginNeeded) {
            DatabaseHelper.getInstance(context).markTransactionSuccessful();
            DatabaseHelper.getInstance(context).endTransaction();
        }
        return result;
    }

    //package lockdown, should not be used from the outside!

    /**
     * Saves a message; it is stored as new if it was not sent by the given driver.
     *
     * @param message  the message write data for
     * @param context  the context for the step
     * @param driverId id of the authenticated driver
     * @return true if the database has been updated
     */
    static boolean updateMessage(Message2 message,
                                 Context context, String driverId) {
        // driverId must be non-null because equals is called on it. A message from any other
        // sender, including one with a null sender, is saved as new.
        boolean isNewMessage = !driverId.equals(message.senderId);
        return DatabaseHelper.getInstance(context).saveMessage(message, isNewMessage);
    }

    /**
     * Messages are fetched with their attachments and POI attachment data through left joins, so
     * messages without attachments are still returned. Ordering and row limits come from the
     * sorting and paging helpers.
     */
    static List<Message2> getMessages(String conversationId, Paging paging, Sorting[] sorting, Context context) {
        // use cursor to fetch data
        SQLiteQueryBuilder b = new SQLiteQueryBuilder();
        b.setTables("Message LEFT JOIN Attachment ON Message.messageId = Attachment.messageId LEFT JOIN POIAttachment ON Attachment._id = POIAttachment.attachmentId");
        Cursor cursor = b.query(DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.databasePassword),
                MessageSql.MESSAGE_COLUMNS,
                "conversationId=?",
                MessageSql.conversationArgs(conversationId),
                null,
                null,
                MessageSql.buildOrderClause(sorting),
                DatabaseHelper.formatLimit(paging)
        );
        List<Message2> messages = new ArrayList<>();
        // The do/while runs only after moveToFirst succeeds, so an empty result gives an empty
        // list rather than null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                messages.add(MessageSql.toMessage(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return messages;
    }

    /**
     * Returns the current fleet and driver's conversations, ordered and limited by the sorting and
     * paging helpers; an empty result gives an empty list.
     */
    static List<Conversation> fetchConversations(Paging paging, Sorting[] sorting, Context context, String fleetId,
                                                 String driverId) {
        // use cursor to fetch data
        SQLiteQueryBuilder b = new SQLiteQueryBuilder();
        b.setTables("Conversation");
        List<Conversation> conversations = new ArrayList<>();
        Cursor cursor = b.query(DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.databasePassword),
                ConversationStorage.conversationColumns,
                "fleet=? AND driver=?",
                ConversationStorage.stringArrayOf(fleetId, driverId),
                null,
                null,
                ConversationStorage.buildSortClause(sorting),
                DatabaseHelper.formatLimit(paging)
        );
        if (cursor != null && cursor.moveToFirst()) {
            do {
                conversations.add(ConversationStorage.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return conversations;
    }
}
