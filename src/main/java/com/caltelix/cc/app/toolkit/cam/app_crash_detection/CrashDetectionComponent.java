/*
 * Interface for the crash detection component that registers ResultCallback2 listeners, with an
 * overload that also takes a report id; packageName holds this interface's package name.
 */
package com.caltelix.cc.app.toolkit.cam.app_crash_detection;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponent;
import com.caltelix.cc.app.toolkit.cam.commons.ResultCallback2;

public interface CrashDetectionComponent extends AppComponent
{
  public static final String packageName = CrashDetectionComponent.class.getPackage().getName();

  public void registerCallback(ResultCallback2 callback);
  public void registerCallback(String reportId, ResultCallback2 callback);
}
