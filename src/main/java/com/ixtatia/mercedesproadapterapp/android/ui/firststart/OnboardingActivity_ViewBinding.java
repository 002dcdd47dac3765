/*
 * ButterKnife binding for OnboardingActivity. The constructor looks up the toolbar, the title view
 * and the info button in the given root view, and routes the button's clicks to
 * setToolbarInfoButtonClick. unbind detaches the listener and clears all three references.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.firststart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View toolbarInfoButtonView;

  @UiThread
  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type. The quoted
    // text names the field in the error message.
    target.toolbarTop = Utils.findRequiredViewAsType(source, R.id.toolbar_top, "field 'toolbarTop'", Toolbar.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTextView, "field 'actionBarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbarInfoButton, "method 'setToolbarInfoButtonClick'");
    toolbarInfoButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap opens one legal screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setToolbarInfoButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingActivity target = this.target;
    // target is nulled after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTop = null;
    target.actionBarTitle = null;

    toolbarInfoButtonView.setOnClickListener(null);
    toolbarInfoButtonView = null;
  }
}
