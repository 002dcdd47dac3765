/*
 * Marker event with no data; subscribers react to its type alone.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

public class OnCommandConfirmEvent extends AppEvent {
}
