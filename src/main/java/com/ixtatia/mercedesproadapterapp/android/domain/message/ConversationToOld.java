/*
 * Subclass adding nothing; equals never matches a plain ConversationVO.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.message;

public class ConversationToOld extends ConversationVO {

}
