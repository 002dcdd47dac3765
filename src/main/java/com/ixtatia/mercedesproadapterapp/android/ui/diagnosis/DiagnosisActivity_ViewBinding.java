/*
 * Binds the activity's recyclerView and unbinds it, on top of the superclass bindings.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.diagnosis;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

public class DiagnosisActivity_ViewBinding extends GenericActivity_ViewBinding {
  private DiagnosisActivity target;

  @UiThread
  public DiagnosisActivity_ViewBinding(DiagnosisActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's required lookup throws if the layout has no view with this id, or if that view
    // has a different type.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiagnosisActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
