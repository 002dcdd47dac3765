/*
 * Binds GarageFrameFragment's RecyclerView, add icon and root layout from the inflated view, and
 * routes taps on the add icon to the fragment's onClick through a debouncing listener. unbind
 * nulls the three fields and removes that listener, and can run once per binding.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class GarageFrameFragment_ViewBinding implements Unbinder {
    private GarageFrameFragment target;

    private View addProcessView;

    @UiThread
    public GarageFrameFragment_ViewBinding(final GarageFrameFragment target, View source) {
        this.target = target;

        // Each lookup fails with the field's name if the layout lacks the id.
        target.vehicleRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicleRecyclerView, "field 'vehicleRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_add_process, "field 'ivAddProcess' and method 'onClick'");
        target.ivAddProcess = Utils.castView(view, R.id.iv_add_process, "field 'ivAddProcess'", ImageView.class);
        addProcessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick();
            }
        });
        // rootLayout is the main_content view found inside the fragment's own layout and serves as
        // the parent for the no-vehicles snackbar.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'rootLayout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GarageFrameFragment target = this.target;
        // A second unbind throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vehicleRecyclerView = null;
        target.ivAddProcess = null;
        target.rootLayout = null;

        addProcessView.setOnClickListener(null);
        addProcessView = null;
    }
}
