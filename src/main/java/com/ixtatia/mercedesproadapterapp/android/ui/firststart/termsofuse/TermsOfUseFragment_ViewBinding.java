/*
 * ButterKnife binding for TermsOfUseFragment. The constructor fills the four public view fields
 * from the inflated layout root, and unbind sets them back to null. No listeners are set here;
 * onCreateView attaches them.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.firststart.termsofuse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class TermsOfUseFragment_ViewBinding implements Unbinder {
  private TermsOfUseFragment target;

  @UiThread
  public TermsOfUseFragment_ViewBinding(TermsOfUseFragment target, View source) {
    this.target = target;

    // clickableView and btnAccept are looked up as plain View with no type check. checkBox and
    // checkBoxText must have the declared types, or the lookup throws.
    target.clickableView = Utils.findRequiredView(source, R.id.termsOfUseCheckboxClickableView, "field 'clickableView'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.termsOfUseCheckbox, "field 'checkBox'", CheckBox.class);
    target.checkBoxText = Utils.findRequiredViewAsType(source, R.id.termsOfUseCheckboxText, "field 'checkBoxText'", TextView.class);
    target.btnAccept = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsOfUseFragment target = this.target;
    // target is nulled after this check, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickableView = null;
    target.checkBox = null;
    target.checkBoxText = null;
    target.btnAccept = null;
  }
}
