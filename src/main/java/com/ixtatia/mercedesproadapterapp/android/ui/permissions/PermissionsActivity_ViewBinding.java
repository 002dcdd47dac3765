/*
 * Binds the activity's toolbar info button on top of the parent binding. The constructor looks up
 * the required ImageView and assigns the field, and unbind clears it before delegating to the
 * parent.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.permissions;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

public class PermissionsActivity_ViewBinding extends GenericActivity_ViewBinding {
    private PermissionsActivity activity;

    @UiThread
    public PermissionsActivity_ViewBinding(PermissionsActivity activity, View root) {
        super(activity, root);
        this.activity = activity;

        activity.toolbarInfoButton = Utils.findRequiredViewAsType(root, R.id.toolbarInfoButton, "field 'toolbarInfoButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        PermissionsActivity target = this.activity;
        // A second unbind throws, because the first one set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.toolbarInfoButton = null;

        super.unbind();
    }
}
