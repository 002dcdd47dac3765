/*
 * Binds the debug fragment's spinner, action button and response text view from a root view, and
 * routes button clicks to startAction. unbind undoes these bindings and may succeed only once per
 * binding.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class WebserviceDebugFragment_ViewBinding implements Unbinder {
  private WebserviceDebugFragment target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields have been cleared.
   */
  private View actionButtonView;

  @UiThread
  public WebserviceDebugFragment_ViewBinding(final WebserviceDebugFragment target, View source) {
    this.target = target;

    View view;
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinnerRessources, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.actionButton, "field 'action' and method 'startAction'");
    target.action = Utils.castView(view, R.id.actionButton, "field 'action'", Button.class);
    actionButtonView = view;
    // ButterKnife's debouncing listener drops a click that arrives in the same frame as the one
    // before it.
    actionButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.startAction();
      }
    });
    target.responseTextView = Utils.findRequiredViewAsType(source, R.id.responseTextView, "field 'responseTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebserviceDebugFragment target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.action = null;
    target.responseTextView = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
