package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

/**
 * Payload-free event, told apart from OnCyclicDiagnosisStartEvent only by its class.
 */
public class OnCyclicDiagnosisStopEvent extends AppEvent {

}
