/*
 * Handles taps on the area around the terms checkbox. Each tap flips the checkbox and enables the
 * accept button only while the box is checked.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.firststart.termsofuse;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
  private final TermsOfUseFragment fragment;

  private CheckBoxClickListener(TermsOfUseFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TermsOfUseFragment fragment) {
    return new CheckBoxClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // The tap lands on the surrounding view, so the checkbox is flipped by hand. An unchecked box
    // becomes true, which also enables the accept button.
    boolean checked = !fragment.checkBox.isChecked();
    fragment.checkBox.setChecked(checked);
    fragment.btnAccept.setEnabled(checked);
    fragment.btnAccept.invalidate();
  }
}
