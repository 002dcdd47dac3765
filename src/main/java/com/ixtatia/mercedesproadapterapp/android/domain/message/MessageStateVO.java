/*
 * Message states; MessageVO parcels them by ordinal, so keep order.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.message;

public enum MessageStateVO {
    NEW,
    SENT,
    READ
}
