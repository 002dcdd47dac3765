package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

/**
 * Payload-free event, told apart from OnCyclicDiagnosisStopEvent only by its class.
 */
public class OnCyclicDiagnosisStartEvent extends AppEvent {
}
