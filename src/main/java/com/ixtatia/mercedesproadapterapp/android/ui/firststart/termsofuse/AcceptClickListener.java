/*
 * Click handler for the terms screen's accept button. It moves onboarding on by having the host
 * activity put the location permission fragment, with its title, in place of the terms fragment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.firststart.termsofuse;

import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment.PermissionLocationFragment;

final class AcceptClickListener implements View.OnClickListener {
  private final TermsOfUseFragment fragment;

  private AcceptClickListener(TermsOfUseFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TermsOfUseFragment fragment) {
    return new AcceptClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // fragment.activity is set in onAttach, so this only works while the fragment is attached to
    // an OnboardingActivity.
    fragment.activity.showFragment(new PermissionLocationFragment(), R.string.permissionsLocationFragmentTitle_Android);
  }
}
