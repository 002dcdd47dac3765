package com.caltelix.drivermessages.android.messaging;

import com.google.android.gms.maps.model.LatLng;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.errors.ErrorCode;
import com.caltelix.drivermessages.android.model.AttachmentType;
import com.caltelix.drivermessages.android.model.BackendSystemType;
import com.caltelix.drivermessages.android.model.Conversation;
import com.caltelix.drivermessages.android.model.Message2;
import com.caltelix.drivermessages.android.model.PoiAttachment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON to model mapping
 */
final class JsonMapper
{
    /**
     * Thread safe DateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>()
    {
        // SimpleDateFormat keeps parse state and cannot be shared across threads, so each thread
        // gets its own instance.
        @Override
        protected SimpleDateFormat initialValue()
        {
            return new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.GERMANY );
        }
    };

    /**
     * Checks whether the JSON object has the specified property and that property has a not null value.
     * @param json JSONObject to check.
     * @param propertyName Name of the property to check.
     * @return True if the JSON object has the specified property and that property has a not null value, false else.
     */
    private static boolean hasValue( JSONObject json, String propertyName )
    {
        // A key that is present with a JSON null value counts as absent, so optional fields may be
        // either missing or null.
        return ( json.has( propertyName ) && !json.isNull( propertyName ) );
    }

    /**
     * Parses the provided conversation JSONObject to a Conversation object.
     * @param json JSONObject of a conversation in the backend conversation format.
     * @return The converted Conversation or null if the provided JSON object could not be converted.
     */
    static Conversation parseConversation( JSONObject json )
    {
        // Returns null rather than a partial Conversation when a required field fails.
        Conversation conversation = null;
        try
        {
            conversation = new Conversation();
            // conversationId and subject are required; if either is missing, a JSONException drops
            // the whole conversation.
            conversation.conversationId = json.getString( "conversationId" );
            conversation.subject = json.getString( "subject" );

            // latestMessage is optional, but when present its messageText is required.
            if ( hasValue( json, "latestMessage" ) )
            {
                JSONObject latestMessage = json.getJSONObject( "latestMessage" );
                conversation.lastMessageText = latestMessage.getString( "messageText" );
                // An unparseable or missing sentTimestamp leaves the timestamp null and does not
                // drop the conversation.
                conversation.lastMessageTimestamp = parseDate( latestMessage, "sentTimestamp" );
            }
            // A missing or null count is stored as 0, so the field is always set.
            if ( hasValue( json, "unReadMessageCount" ) )
            {
                conversation.countNewMessagesForDriver = json.getInt( "unReadMessageCount" );
            } else
            {
                conversation.countNewMessagesForDriver = 0;
            }
        } catch ( JSONException e )
        {
            // Callers get null for any JSON error and must skip that entry.
            conversation = null;
        }
        return conversation;
    }

    /**
     * Converts the provided JSONObject to a message.
     * @param json JSONObject to convert.
     * @param conversationId Conversation ID the message belongs to
     * @param ownId Driver id, to know which messages were sent by oneself
     * @return The converted message or null if the provided JSONObject could not be converted.
     */
    static Message2 parseMessage( JSONObject json, String conversationId, String ownId )
    {
        // Returns null when messageId, messageText or any attachment field that is read with get
        // fails.
        Message2 message = null;
        try
        {
            message = new Message2();
            message.conversationId = conversationId;
            message.messageId = json.getString( "messageId" );
            // Without a sender, senderId stays null, so the message is never treated as the
            // driver's own.
            if ( hasValue( json, "sender" ) )
            {
                message.senderId = json.getJSONObject( "sender" ).getString( "id" );
            }
            message.text = json.getString( "messageText" );
            message.timeCreated = parseDate( json, "sentTimestamp" );
            // The inner try catches only DRMError, so an uninitialized engine leaves timeRead null
            // without dropping the message.
            try
            {
                // own messages and messages read before the lifecycle start take the read timestamp;
                // unread messages and messages read after the lifecycle start keep no read time
                Date timeRead = parseDate( json, "readTimestamp" );
                if ( ownId.equals( message.senderId ) )
                {
                    message.timeRead = timeRead;
                } else if ( timeRead != null )
                {
                    // A message from someone else counts as read only if it was read before
                    // lifecycleStart; reads at or after that time stay unread locally.
                    if ( timeRead.getTime() < ( (DefaultSettings) DriverMessages.getInstance().getSettings() ).lifecycleStart )
                    {
                        message.timeRead = timeRead;
                    }
                }
            } catch ( DRMError e )
            {
                // Reached when getInstance fails; the message is still returned, with timeRead
                // unset.
            }

            // attachments
            if ( hasValue( json, "attachments" ) )
            {
                // Each attachment needs an attachmentType; a missing one throws and drops the
                // whole message.
                JSONArray attachments = json.getJSONArray( "attachments" );
                for ( int i = 0; i < attachments.length(); i++ )
                {
                    JSONObject jsonAttachment = attachments.getJSONObject( i );
                    String attachmentType = jsonAttachment.getString( "attachmentType" );

                    // POI and ADDRESS attachments
                    if ( "POI".equals( attachmentType ) || "ADDRESS".equals( attachmentType ) )
                    {
                        PoiAttachment attachment = new PoiAttachment();
                        // Only ADDRESS overrides the type; a POI keeps whatever type PoiAttachment
                        // starts with.
                        if ( "ADDRESS".equals( attachmentType ) )
                        {
                            attachment.type = AttachmentType.ADDRESS;
                        }
                        JSONObject jsonAttachmentContent = jsonAttachment.getJSONObject( "attachmentContent" );
                        // attachmentId is required, while name and description fall back to null.
                        attachment.platformPoiIdentifier = jsonAttachmentContent.getString( "attachmentId" );
                        attachment.poiName = hasValue( jsonAttachmentContent, "name" ) ? jsonAttachmentContent.optString( "name", null ) : null;
                        attachment.poiDescription = hasValue( jsonAttachmentContent, "description" ) ? jsonAttachmentContent.optString( "description", null ) : null;
                        if ( hasValue( jsonAttachmentContent, "position" ) )
                        {
                            JSONObject jsonPosition = jsonAttachmentContent.getJSONObject( "position" );
                            // When a position is present, latitude and longitude are both
                            // required.
                            attachment.location = new LatLng( jsonPosition.getDouble( "latitude" ), jsonPosition.getDouble( "longitude" ) );
                        }
                        if ( hasValue( jsonAttachmentContent, "address" ) )
                        {
                            JSONObject jsonAddress = jsonAttachmentContent.getJSONObject( "address" );
                            attachment.formattedAddress = hasValue( jsonAddress, "formattedAddress" ) ? jsonAddress.optString( "formattedAddress", null ) : null;
                            if ( hasValue( jsonAddress, "addressComponents" ) )
                            {
                                JSONArray jsonComponents = jsonAddress.getJSONArray( "addressComponents" );
                                // If a component type repeats, the last value wins.
                                for ( int y = 0; y < jsonComponents.length(); y++ )
                                {
                                    JSONObject jsonComponent = jsonComponents.getJSONObject( y );
                                    String type = jsonComponent.getString( "type" );
                                    String value = jsonComponent.getString( "value" );
                                    if ( "City".equals( type ) )
                                    {
                                        attachment.city = value;
                                    } else if ( "CountryShortName".equals( type ) )
                                    {
                                        attachment.countryShortName = value;
                                    } else if ( "District".equals( type ) )
                                    {
                                        attachment.district = value;
                                    } else if ( "StreetNumber".equals( type ) )
                                    {
                                        attachment.streetNumber = value;
                                    } else if ( "PostalCode".equals( type ) )
                                    {
                                        attachment.postalCode = value;
                                    } else if ( "Street".equals( type ) )
                                    {
                                        attachment.street = value;
                                    } else if ( "Country".equals( type ) )
                                    {
                                        attachment.country = value;
                                    } else if ( "State/Province".equals( type ) )
                                    {
                                        attachment.stateProvince = value;
                                    } else if ( "County".equals( type ) )
                                    {
                                        attachment.county = value;
                                    } else
                                    {
                                        // Unknown component types are ignored and do not fail the
                                        // message.
                                    }

                                }
                            }
                        }
                        // The attachment is added only after all its fields parsed, so a failure
                        // never leaves a half-filled attachment in the list.
                        message.getAttachments().add( attachment );
                    }
                }
            }
        } catch ( JSONException e )
        {
            // A JSON error anywhere, including in an attachment, discards the whole message.
            message = null;
        }
        return message;
    }

    /**
     * Returns the API's base URL to which the REST calls will be performed.
     * @return API's base URL.
     * @throws DRMError If e.g. the base URL is not set properly.
     */
    static String getBaseUrl()
    throws DRMError
    {
        // Only MOCK and PRODUCTIVE require a base URL; for other types the configured value, even
        // null, is returned as is.
        if ( getBackendSystemType() == BackendSystemType.MOCK || getBackendSystemType() == BackendSystemType.PRODUCTIVE )
        {
            if ( DriverMessages.getInstance().getSettings().getBaseUrl() == null )
            {
                throw new DRMError( ErrorCode.BACKEND_BASE_URL_REQUIRED );
            }
        }
        return DriverMessages.getInstance().getSettings().getBaseUrl();
    }

    /**
     * Returns current backend system type.
     * @return Current backend system type.
     * @throws DRMError If the framework is not initialized.
     */
    private static BackendSystemType getBackendSystemType()
    throws DRMError
    {
        return DriverMessages.getInstance().getSettings().getBackendSystemType();
    }

    /**
     * Parses and returns the date of a JSON object as {@link Date} object.
     * @param json The JSON object to convert.
     * @param fieldName Name of the JSON object field to convert.
     * @return The converted date or null if the JSON object does not have the specified field or the
     * specified field does not have a value or if can not be converted to a date.
     */
    private static Date parseDate( JSONObject json, String fieldName )
    {
        Date date = null;
        String dateStr;
        try
        {
            if ( hasValue( json, fieldName ) )
            {
                dateStr = json.getString( fieldName );
                if ( dateStr != null && dateStr.length() > 0 )
                {
                    // ISO 8601, Java doesn't accept Z for UTC, use "-0000" for utc
                    if ( dateStr.endsWith( "Z" ) )
                    {
                        // The pattern letter Z accepts an offset such as -0000 but not a literal
                        // Z, so a trailing UTC marker is rewritten before parsing.
                        dateStr = dateStr.replaceAll( "Z", "-0000" );
                    }
                    date = dateFormat.get().parse( dateStr );
                }
            }
        } catch ( ParseException e )
        {
        } catch ( JSONException e )
        {
        }

        return date;
    }

    /**
     * Creates the participant element for the creation of a conversation request body.
     * @param isDriver <code>true</code> for driver participant, <code>false</code> for fleet participant.
     * @return JSONObject representing a participant.
     */
    private static JSONObject createParticipant( boolean isDriver )
    throws DRMError, JSONException
    {
        JSONObject participant;
        String id;

        // DRIVER takes its id from getDriverId and FLEET from getFleetId.
        participant = new JSONObject().put( "type", isDriver ? "DRIVER" : "FLEET" );
        if ( isDriver )
        {
            id = DriverMessages.getInstance().getSettings().getDriverId();
        } else
        {
            id = DriverMessages.getInstance().getSettings().getFleetId();
        }
        participant.put( "id", id );

        return participant;
    }

    /**
     * Generates the request body of a conversation creation request.
     * @param subject Conversation's subject.
     * @return Conversation creation request body as JSONObject.
     * @throws DRMError If the framework is not initialized or the body could not be created.
     */
    static JSONObject createConversationBody( String subject )
    throws DRMError
    {
        JSONObject conversation;

        try
        {
            conversation = new JSONObject();
            conversation.put( "subject", subject );
            JSONArray participants = new JSONArray();
            // The driver participant always comes first and the fleet participant second.
            participants.put( createParticipant( true ) )
                        .put( createParticipant( false ) );
            conversation.put( "participants", participants );
        } catch ( JSONException e )
        {
            // JSON build failures are reported to callers as INTERNAL_ERROR.
            throw new DRMError( ErrorCode.INTERNAL_ERROR, e );
        }

        return conversation;
    }

    /**
     * Creates the request body of a message sending request.
     * @param text Text of the message.
     * @return Message sending request body as JSONObject.
     */
    static JSONObject createMessageBody( String text )
    throws DRMError
    {
        JSONObject message;

        try
        {
            message = new JSONObject();
            message.put( "messageText", text );
        } catch ( JSONException e )
        {
            throw new DRMError( ErrorCode.INTERNAL_ERROR, e );
        }

        return message;
    }

    /**
     * Parses a list of elements provided in the "items" field of a JSONObject.
     * Every JSONObject referenced by the "items" field will be added as individual JSONObject to the returned list.
     * @param json JSONObject of a backend response to an endpoint returning a response in the following structure:
     * <pre><code>
     * { "items" :
     * [
     *    ...
     * ] }
     * </code></pre>
     * @return List of fetched JSONObjects.
     */
    static List<JSONObject> parseItems( JSONObject json )
    {
        // Returns null when json is null or items is missing or is not an array; an empty array
        // gives an empty list.
        List<JSONObject> items = null;
        JSONArray array;

        if ( json == null )
        {
            return null;
        }
        try
        {
            array = json.getJSONArray( "items" );
            if ( array != null )
            {
                items = new ArrayList<JSONObject>();
                JSONObject item;

                for ( int index = 0; index < array.length(); index++ )
                {
                    try
                    {
                        // Entries that are not objects are skipped by index, and the rest are kept
                        // in order.
                        item = array.getJSONObject( index );
                        items.add( item );
                    } catch ( JSONException e )
                    {
                    }
                }
            }
        } catch ( JSONException e )
        {
        }

        return items;
    }
}
