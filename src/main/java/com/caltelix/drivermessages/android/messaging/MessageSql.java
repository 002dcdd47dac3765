/*
 * Maps messages between model objects and database rows: toContentValues flattens a Message2 into
 * column values with timestamps as milliseconds, and toMessage rebuilds one from the cursor's
 * current row, then consumes the following rows of the same message to collect POI and address
 * attachments. The remaining helpers build the selection-argument arrays and ORDER BY text that
 * queries need. MESSAGE_COLUMNS lists table-qualified columns across the Message, Attachment and
 * POIAttachment tables.
 */
package com.caltelix.drivermessages.android.messaging;

import android.content.ContentValues;

import com.google.android.gms.maps.model.LatLng;
import com.caltelix.drivermessages.android.model.AttachmentType;
import com.caltelix.drivermessages.android.model.Message2;
import com.caltelix.drivermessages.android.model.PoiAttachment;
import com.caltelix.drivermessages.android.model.SortDirection;
import com.caltelix.drivermessages.android.model.SortProperty;
import com.caltelix.drivermessages.android.model.Sorting;

import net.sqlcipher.Cursor;

final class MessageSql {
    /**
     * Table-qualified projection, while toMessage reads the same columns by their bare names, such
     * as messageId or latitude.
     */
    static final String[] MESSAGE_COLUMNS = {
            "Message.messageId",
            "Message.conversationId",
            "Message.sender",
            "Message.text",
            "Message.createTimestamp",
            "Message.readTimestamp",
            "Attachment.attachmentType",
            "POIAttachment.city",
            "POIAttachment.county",
            "POIAttachment.country",
            "POIAttachment.countryShortName",
            "POIAttachment.district",
            "POIAttachment.formattedAddress",
            "POIAttachment.poiName",
            "POIAttachment.platformPoiIdentifier",
            "POIAttachment.poiDescription",
            "POIAttachment.postalCode",
            "POIAttachment.state_province",
            "POIAttachment.street",
            "POIAttachment.streetNumber",
            "POIAttachment.latitude",
            "POIAttachment.longitude"
    };

    /**
     * Keys match the bare names toMessage reads back; senderId is stored under sender, and both
     * timestamps go through DateConverter.dateToMillis.
     */
    static ContentValues toContentValues(Message2 message) {
        ContentValues values = new ContentValues();
        values.put("conversationId", message.conversationId);
        values.put("messageId", message.messageId);
        values.put("sender", message.senderId);
        values.put("text", message.text);
        values.put("createTimestamp", DateConverter.dateToMillis(message.timeCreated));
        values.put("readTimestamp", DateConverter.dateToMillis(message.timeRead));
        return values;
    }

    /**
     * Expects the cursor on the first row of a message, with the rows of one message adjacent and
     * one row per attachment. It returns with the cursor on that message's last row, so the
     * caller's next moveToNext reaches the next message. Example: rows m1/POI, m1/ADDRESS, m2/null
     * give m1 two attachments; the cursor steps onto m2, sees a different id and moves back to the
     * m1 ADDRESS row.
     */
    static Message2 toMessage(Cursor cursor) {
        Message2 message = new Message2();

        message.messageId = cursor.getString(cursor.getColumnIndex("messageId"));
        message.conversationId = cursor.getString(cursor.getColumnIndex("conversationId"));
        message.senderId = cursor.getString(cursor.getColumnIndex("sender"));
        message.timeCreated = DateConverter.millisToDate(cursor.getLong(cursor.getColumnIndex("createTimestamp")));
        message.timeRead = DateConverter.millisToDate(cursor.getLong(cursor.getColumnIndex("readTimestamp")));
        message.text = cursor.getString(cursor.getColumnIndex("text"));

        // now parse attachments
        while (cursor.getColumnIndex("attachmentType") >= 0) {
            // The loop exits at once when the projection has no attachmentType column, when the
            // value is null, or when the type is neither POI nor ADDRESS. A name that matches no
            // AttachmentType constant makes valueOf throw IllegalArgumentException.
            String attachmentType = cursor.getString(cursor.getColumnIndex("attachmentType"));
            if (attachmentType == null) {
                // exit the loop
                break;
            } else if (AttachmentType.valueOf(attachmentType) == AttachmentType.POI || AttachmentType.valueOf(attachmentType) == AttachmentType.ADDRESS) {
                // we stay in the loop
                PoiAttachment poiAttachment = new PoiAttachment();

                poiAttachment.city = CursorColumns.getStringColumn(cursor, "city");
                poiAttachment.country = CursorColumns.getStringColumn(cursor, "country");
                poiAttachment.countryShortName = CursorColumns.getStringColumn(cursor, "countryShortName");
                poiAttachment.county = CursorColumns.getStringColumn(cursor, "county");
                poiAttachment.district = CursorColumns.getStringColumn(cursor, "district");
                poiAttachment.formattedAddress = CursorColumns.getStringColumn(cursor, "formattedAddress");
                poiAttachment.poiName = CursorColumns.getStringColumn(cursor, "poiName");
                poiAttachment.platformPoiIdentifier = CursorColumns.getStringColumn(cursor, "platformPoiIdentifier");
                poiAttachment.poiDescription = CursorColumns.getStringColumn(cursor, "poiDescription");
                poiAttachment.postalCode = CursorColumns.getStringColumn(cursor, "postalCode");
                poiAttachment.stateProvince = CursorColumns.getStringColumn(cursor, "state_province");
                poiAttachment.street = CursorColumns.getStringColumn(cursor, "street");
                poiAttachment.streetNumber = CursorColumns.getStringColumn(cursor, "streetNumber");
                // location is set only when both coordinate columns are in the projection. Otherwise
                // it stays unset.
                if (cursor.getColumnIndex("latitude") >= 0 && cursor.getColumnIndex("longitude") >= 0) {
                    poiAttachment.location = new LatLng(
                            cursor.getDouble(cursor.getColumnIndex("latitude")),
                            cursor.getDouble(cursor.getColumnIndex("longitude"))
                    );
                }
                // Only ADDRESS is written to the type field; a POI keeps whatever default
                // PoiAttachment sets.
                if (AttachmentType.valueOf(attachmentType) == AttachmentType.ADDRESS) {
                    poiAttachment.type = AttachmentType.ADDRESS;
                }

                message.getAttachments().add(poiAttachment);

                // we call moveToNext. If this is not possible or we find out it's a new message we exit the loop
                if (!cursor.moveToNext()) {
                    break;
                }
                String messageId = cursor.getString(cursor.getColumnIndex("messageId"));
                if (!messageId.equals(message.messageId)) {
                    // to keep the cursor unmodified we should call moveToPrevious here
                    cursor.moveToPrevious();
                    break;
                }
            } else {
                break;
            }
        }

        return message;
    }

    /**
     * Wraps the conversation id as the single selection argument of a query; messageArgs does the
     * same for a message id.
     */
    static String[] conversationArgs(String conversationId) {
        return new String[]{conversationId};
    }

    static String[] messageArgs(String messageId) {
        return new String[]{messageId};
    }

    /**
     * Only MESSAGE_TIMESTAMP entries contribute, each as createTimestamp with ASC for ASCENDING
     * and DESC for any other direction; all other entries are skipped. Null, empty or
     * all-unsupported input falls back to createTimestamp ASC. Example: [timestamp DESC, other,
     * timestamp ASC] yields "createTimestamp DESC, createTimestamp ASC".
     */
    static String buildOrderClause(Sorting[] sorting) {
        String orderClause = "";

        if (sorting != null && sorting.length > 0) {
            for (Sorting sort : sorting) {
                // unsupported properties are skipped
                if (sort.property != SortProperty.MESSAGE_TIMESTAMP) {
                    continue;
                }
                // The separator goes before every entry except the first one that contributed.
                if (!orderClause.isEmpty()) {
                    orderClause += ", ";
                }
                if (sort.property == SortProperty.MESSAGE_TIMESTAMP) {
                    orderClause += "createTimestamp";
                }
                orderClause += sort.direction == SortDirection.ASCENDING ? " ASC" : " DESC";
            }
        }

        if (orderClause.isEmpty()) {
            orderClause = "createTimestamp ASC";
        }

        return orderClause;
    }
}
