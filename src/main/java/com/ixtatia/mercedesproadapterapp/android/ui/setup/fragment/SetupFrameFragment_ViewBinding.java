/*
 * Butter Knife binding for the setup fragment. The constructor looks up the success button,
 * success container and step root by id in the inflated view, and unbind clears those fields
 * again.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class SetupFrameFragment_ViewBinding implements Unbinder {
    private SetupFrameFragment target;

    @UiThread
    public SetupFrameFragment_ViewBinding(SetupFrameFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids fails at bind time with
        // the field named in the message.
        target.btnSuccess = Utils.findRequiredViewAsType(source, R.id.button_success, "field 'btnSuccess'", Button.class);
        target.containerSuccess = Utils.findRequiredView(source, R.id.container_success, "field 'containerSuccess'");
        target.stepRootView = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'stepRootView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        SetupFrameFragment target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSuccess = null;
        target.containerSuccess = null;
        target.stepRootView = null;
    }
}
