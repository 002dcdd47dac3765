/*
 * A SyncInitializer with an empty execute; DVFAApplication starts it between storage and logging
 * initialization, under the name getName returns.
 */
package com.ixtatia.mercedesproadapterapp.android.crashlytics;

import com.ixtatia.mercedesproadapterapp.android.app.init.base.SyncInitializer;

public final class CrashlyticsStubInitializer extends SyncInitializer
{

  @Override
  public final void execute()
  {
    // stub: nothing to initialize
  }

  @Override
  public final String getName()
  {
    return "crashlytics_stub_init";
  }
}
