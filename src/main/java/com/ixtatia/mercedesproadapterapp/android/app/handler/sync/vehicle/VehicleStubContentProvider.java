/*
 * Declares no members; it is StubContentProvider under a vehicle-specific class name.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.StubContentProvider;

public class VehicleStubContentProvider extends StubContentProvider {
}
