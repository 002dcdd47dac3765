package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

/**
 * An attribute of a WICAR trip summary. The app reads none of its fields.
 */
public class WiCarTripSummaryAttributeDTO {
}
