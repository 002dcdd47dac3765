/*
 * Binds LegalActivity's toolbarInfoButton from the layout and clears it again on unbind, on top of
 * the GenericActivity binding.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.legal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

public class LegalActivity_ViewBinding extends GenericActivity_ViewBinding {
    private LegalActivity activity;

    @UiThread
    public LegalActivity_ViewBinding(final LegalActivity activity, final View v) {
        super(activity, v);
        this.activity = activity;
        // Throws if the layout has no R.id.toolbarInfoButton view, or if that view is not an
        // ImageView.
        activity.toolbarInfoButton = butterknife.internal.Utils.findRequiredViewAsType(v, R.id.toolbarInfoButton, "field 'toolbarInfoButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        LegalActivity target = this.activity;
        // A second unbind fails here, because the first unbind cleared the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.toolbarInfoButton = null;

        super.unbind();
    }
}
