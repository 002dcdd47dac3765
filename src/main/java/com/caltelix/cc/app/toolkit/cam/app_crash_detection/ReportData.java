/*
 * Stores one report as a map from Field keys to values of any type. Each Field constant carries a
 * path string, and fromValue turns a path back into its constant. Typed getters cast the stored
 * value directly, while getString converts any non-null value with toString. putAll copies another
 * report's entries into this one and overwrites keys that both reports share.
 */
package com.caltelix.cc.app.toolkit.cam.app_crash_detection;

import java.util.HashMap;
import java.util.Map;

/**
 * Container for storing report data consisting of a list of (Field, Object) pairs.
 */
public class ReportData
{
  /**
   * All available information that can be added to a Report.
   * Each value is the field's path; nested fields are separated by '.'
   */
  public static enum Field
  {
    APPLICATION_INFO_APPLICATION_NAME("applicationInfo.applicationName"),
    APPLICATION_INFO_VERSION_CODE("applicationInfo.versionCode"),
    APPLICATION_INFO_VERSION_NAME("applicationInfo.versionName"),
    APPLICATION_SETTINGS("applicationSettings"),
    EXCEPTION_DETAILS_EXCEPTION("exceptionDetails.exception"),
    EXCEPTION_DETAILS_STACKTRACE("exceptionDetails.stacktrace"),
    HARDWARE_INFO_CPU_TYPE("hardwareInfo.cpuType"),
    HARDWARE_INFO_DISPLAY("hardwareInfo.display"),
    OPERATING_SYSTEM_BUILD_NUMBER("operatingSystem.buildNumber"),
    OPERATING_SYSTEM_KERNEL_VERSION("operatingSystem.kernelVersion"),
    OPERATING_SYSTEM_NAME("operatingSystem.name"),
    OPERATING_SYSTEM_VERSION("operatingSystem.version"),
    PHONE_INFO_BRAND("phoneInfo.brand"),
    PHONE_INFO_MODEL("phoneInfo.model"),
    PROCESS_INFO_APP_START_DATE("processInfo.appStartDate"),
    PROCESS_INFO_RUNNING_THREADS("processInfo.runningThreads"),
    PROCESS_INFO_USED_MEM("processInfo.usedMem"),
    SYSDUMP_AVAILABLE_MEM_SIZE("sysDump.availableMemSize"),
    SYSDUMP_REALTIME("sysDump.realTime"),
    SYSDUMP_TOTAL_MEM_SIZE("sysDump.totalMemSize"),
    SYSDUMP_UPTIME("sysDump.upTime"),
    SYSTEM_SETTINGS_ACCELEROMETER_ROTATION("systemSettings.accelerometerRotation"),
    SYSTEM_SETTINGS_ADB_ENABLED("systemSettings.adbEnabled"),
    SYSTEM_SETTINGS_AIRPLANE_MODE_ON("systemSettings.airplaneModeOn"),
    SYSTEM_SETTINGS_AIRPLANE_MODE_RADIOS("systemSettings.airplaneModeRadios"),
    SYSTEM_SETTINGS_BLUETOOTH_ON("systemSettings.bluetoothOn"),
    SYSTEM_SETTINGS_DATA_ROAMING("systemSettings.dataRoaming"),
    SYSTEM_SETTINGS_LOCATION_PROVIDERS_ALLOWED("systemSettings.locationProvidersAllowed"),
    SYSTEM_SETTINGS_STAY_ON_WHILE_PLUGGED_IN("systemSettings.stayOnWhilePluggedIn"),
    SYSTEM_SETTINGS_TRANSITION_ANIMATION_SCALE("systemSettings.transitionAnimationScale"),
    SYSTEM_SETTINGS_USB_MASS_STORAGE_ENABLED("systemSettings.usbMassStorageEnabled"),
    SYSTEM_SETTINGS_WIFI_ON("systemSettings.wifiOn"),
    SYSTEM_SETTINGS_WINDOW_ANIMATION_SCALE("systemSettings.windowAnimationScale"),
    /**
     * These last three paths have no dot, so they sit at the top level rather than under a group.
     */
    TIMESTAMP("timestamp"), LOG_ROWS("logRows"), CUSTOM_DATA("customData");

    private String value = null;

    private Field(String value)
    {
      this.value = value;
    }

    public final String getValue()
    {
      return value;
    }

    /**
     * Scans every constant and compares the whole path ignoring case, so "PHONEINFO.MODEL" returns
     * PHONE_INFO_MODEL. A group prefix such as "phoneInfo" on its own, an unknown path or null
     * returns null.
     */
    public static Field fromValue(String value)
    {
      if (value != null)
      {
        for (Field field : values())
        {
          if (value.equalsIgnoreCase(field.value))
            return field;
        }
      }
      return null;
    }
  }

  /**
   * HashMap accepts null values, so get returns null both for a missing key and for a key stored
   * with null.
   */
  private final Map<Field, Object> values = new HashMap<Field, Object>();

  public void put(Field key, Object value)
  {
    values.put(key, value);
  }

  /**
   * Null values are copied too; a key already present here takes the other report's value.
   */
  public void putAll(ReportData data)
  {
    for (Field key : data.values.keySet())
      values.put(key, data.values.get(key));
  }

  public Object get(Field key)
  {
    return values.get(key);
  }

  public String getString(Field key)
  {
    // A String is returned as it is, and any other object goes through toString, so a stored
    // Integer 42 gives "42"; a missing or null value gives null.
    return values.get(key) instanceof String ? (String) values.get(key) : values.get(key) == null ? null : values.get(
        key).toString();
  }

  /**
   * A value of another type throws ClassCastException here, and the same holds for getInteger and
   * getLong.
   */
  public Boolean getBoolean(Field key)
  {
    return (Boolean) values.get(key);
  }

  public Integer getInteger(Field key)
  {
    // Nothing is widened or converted: a stored Long fails this cast even when it is small.
    return (Integer) values.get(key);
  }

  public Long getLong(Field key)
  {
    return (Long) values.get(key);
  }

  public void remove(Field key)
  {
    // Removing a key that is absent changes nothing.
    values.remove(key);
  }
}
