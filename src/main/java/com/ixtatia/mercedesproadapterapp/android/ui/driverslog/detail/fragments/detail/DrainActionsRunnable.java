/*
 * Wraps a TripDetailFragment in a Runnable so that running it replays the fragment's queued view
 * actions against that same fragment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail;

public final class DrainActionsRunnable implements Runnable {
  private final TripDetailFragment fragment;

  private DrainActionsRunnable(TripDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(TripDetailFragment fragment) {
    return new DrainActionsRunnable(fragment);
  }

  @Override
  public final void run() {
    fragment.drainActions(fragment);
  }
}
