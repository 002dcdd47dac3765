/*
 * Generated ButterKnife binder that finds the five views of an item row by id and assigns them to
 * the TripDetailItemView fields. A missing or mistyped view throws during lookup. unbind nulls
 * those fields again.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class TripDetailItemView_ViewBinding implements Unbinder {
    private TripDetailItemView target;

    @UiThread
    public TripDetailItemView_ViewBinding(TripDetailItemView target, View source) {
        this.target = target;

        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.clickableLayout = Utils.findRequiredViewAsType(source, R.id.clickable_layout, "field 'clickableLayout'", ViewGroup.class);
        target.editButton = Utils.findRequiredView(source, R.id.edit_button, "field 'editButton'");
    }

    @Override
    public void unbind() {
        TripDetailItemView target = this.target;
        // target doubles as the cleared flag, so a second unbind throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.label = null;
        target.value = null;
        target.image = null;
        target.clickableLayout = null;
        target.editButton = null;
    }
}
