package com.caltelix.drivermessages.android.model;

/**
 * Kind of data stored in Attachment.type. No other kinds are defined.
 */
public enum AttachmentType {

    /**
     * type of attachment: POI
     */
    POI,

    /**
     * type of attachment: Address
     */
    ADDRESS
}
