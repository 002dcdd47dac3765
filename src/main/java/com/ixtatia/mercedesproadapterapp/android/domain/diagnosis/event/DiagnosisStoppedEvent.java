/*
 * Stateless marker that SetupRequiredModelImpl.startSetup sends to its observers when setup was
 * not required beforehand.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.event;

public final class DiagnosisStoppedEvent {
}
