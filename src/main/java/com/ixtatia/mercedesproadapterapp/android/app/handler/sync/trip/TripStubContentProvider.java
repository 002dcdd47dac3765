/*
 * Empty subclass giving trip sync its own provider class.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip;

import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.StubContentProvider;

public class TripStubContentProvider extends StubContentProvider {
}
