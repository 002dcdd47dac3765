/*
 * Copies the three child views of a toolbar item into the fields of a BottomToolbarItemView when
 * constructed, and clears them again in unbind. The target is held only so unbind can reach it,
 * and unbind drops it first, so a second unbind call throws.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.TintableImageView;

/**
 * Generated ButterKnife view binder for {@link BottomToolbarItemView}.
 *
 */
public final class BottomToolbarItemView_ViewBinding implements Unbinder {
    private BottomToolbarItemView target;

    @UiThread
    public BottomToolbarItemView_ViewBinding(BottomToolbarItemView target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from source or the view found there has
        // another type.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", TintableImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", CircularTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomToolbarItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.image = null;
        target.text = null;
        target.number = null;
    }
}
