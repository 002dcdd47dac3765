package com.caltelix.drivermessages.android.messaging;

import android.content.ContentValues;

import com.caltelix.drivermessages.android.model.Conversation;
import com.caltelix.drivermessages.android.model.SortDirection;
import com.caltelix.drivermessages.android.model.SortProperty;
import com.caltelix.drivermessages.android.model.Sorting;

import net.sqlcipher.Cursor;

/**
 * conversationColumns lists exactly the columns that fromCursor reads.
 */
final class ConversationStorage
{
    /**
     * All columns of CONVERSATIONS table.
     */
    static final String[] conversationColumns = new String[] {
            "conversationId",
            "subject",
            "lastMessageText",
            "lastMessageTimestamp",
            "newMessageCount",
            "draftMessageText"
    };

    /**
     * Creates the ContentValues for an insert statement in conversations table.
     *
     * @param conversation Conversation to create ContentValues for insert statement from.
     * @param fleetId Fleet ID of the conversation.
     * @param driverId Driver ID of the conversation.
     * @return ContentValues to insert/replace a conversation.
     */
    static ContentValues toContentValues( Conversation conversation, String fleetId, String driverId )
    {
        // fleet and driver are written but not read back, and draftMessageText is not written
        // here.
        ContentValues content = new ContentValues();
        content.put( "conversationId",            conversation.conversationId );
        content.put( "subject",                   conversation.subject);
        content.put( "fleet",                     fleetId );
        content.put( "driver",                    driverId );
        content.put( "lastMessageText",           conversation.lastMessageText );
        content.put( "lastMessageTimestamp",      DateConverter.dateToMillis( conversation.lastMessageTimestamp ) );
        content.put( "newMessageCount",           conversation.countNewMessagesForDriver );
        return content;
    }

    /**
     * The cursor must be on a row that has all conversationColumns, because a missing column gives
     * getColumnIndex -1.
     */
    static Conversation fromCursor( Cursor cursor )
    {
        Conversation conversation = new Conversation();

        conversation.subject = cursor.getString(cursor.getColumnIndex( "subject" ) );
        conversation.conversationId = cursor.getString(cursor.getColumnIndex( "conversationId" ) );
        conversation.lastMessageText = cursor.getString(cursor.getColumnIndex( "lastMessageText" ) );
        conversation.lastMessageTimestamp = DateConverter.millisToDate(
                cursor.getLong(cursor.getColumnIndex("lastMessageTimestamp")));
        conversation.countNewMessagesForDriver = cursor.getInt(cursor.getColumnIndex("newMessageCount"));
        conversation.draftMessageText = cursor.getString(cursor.getColumnIndex("draftMessageText"));

        return conversation;
    }

    static String[] stringArrayOf( String string )
    {
        return new String[]{
                string
        };
    }

    static String[] stringArrayOf( String value1, String value2 )
    {
        return new String[]{
                value1,
                value2
        };
    }

    /**
     * Generates SQL sort clause from supported attributes in Sorting array.
     * @param sortings Sorting array.
     * @return SQL sort clause as string.
     */
    static String buildSortClause( Sorting[] sortings )
    {
        // Returns a clause without ORDER BY, for example "lastMessageTimestamp DESC" for one
        // descending timestamp sorting.
        String sortClause = "";

        // A null or empty array falls through to the default clause.
        if ( sortings != null && sortings.length > 0 )
        {
            for ( Sorting sorting : sortings )
            {
                // unsupported properties are skipped
                if ( sorting.property != SortProperty.LAST_MESSAGE_TIMESTAMP )
                {
                    continue;
                }

                // add the sort properties
                if ( ! sortClause.isEmpty() )
                {
                    sortClause += ", ";
                }

                // Only LAST_MESSAGE_TIMESTAMP adds a column name, and any direction other than
                // ASCENDING gives DESC.
                if ( sorting.property == SortProperty.LAST_MESSAGE_TIMESTAMP )
                {
                    sortClause += "lastMessageTimestamp";
                }

                // add the sort direction for the previous sort property
                sortClause += sorting.direction == SortDirection.ASCENDING ? " ASC" : " DESC";
            }
        }

        // default sort ordering - newest conversations first
        if ( sortClause.isEmpty() )
        {
            // Used whenever no sorting produced text, so the result is never empty.
            sortClause = "lastMessageTimestamp DESC";
        }

        return sortClause;
    }

}
