/*
 * Shows the action bar's Up arrow while the activity's fragment back stack has entries and hides
 * it when the stack is empty. For example, a count of 0 gives false and a count of 1 gives true.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.firststart;

import android.support.v4.app.FragmentManager;

final class OnboardingBackStackListener implements FragmentManager.OnBackStackChangedListener {
  private final OnboardingActivity activity;

  private OnboardingBackStackListener(OnboardingActivity activity) {
    this.activity = activity;
  }

  public static FragmentManager.OnBackStackChangedListener create(OnboardingActivity activity) {
    return new OnboardingBackStackListener(activity);
  }

  @Override
  public void onBackStackChanged() {
    activity.getSupportActionBar()
        .setDisplayHomeAsUpEnabled(activity.getSupportFragmentManager().getBackStackEntryCount() > 0);
  }
}
