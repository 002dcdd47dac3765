package com.ixtatia.mercedesproadapterapp.android.ui.common.backpress;

/**
 * Interface for handling back presses.
 */
public interface BackPressHandler {

  /**
   * Handle the back press.
   * @return true is the back press was handled, false otherwise to signal the event should
   * be propagated to the next handler.
   */
  boolean handleBackPress();

}
