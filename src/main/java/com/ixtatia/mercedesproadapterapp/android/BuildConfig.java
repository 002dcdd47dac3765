package com.ixtatia.mercedesproadapterapp.android;

/**
 * The build constants that the Android build tools would generate; this build has no such step.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
