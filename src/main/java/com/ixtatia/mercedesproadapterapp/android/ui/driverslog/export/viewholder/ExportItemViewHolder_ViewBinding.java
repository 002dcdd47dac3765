/*
 * Fills ExportItemViewHolder's four view fields from the given view and nulls them again on
 * unbind. Each lookup is required, so a missing id, or a view not of the expected type, makes the
 * constructor throw with the field name in its message.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class ExportItemViewHolder_ViewBinding implements Unbinder {
    private ExportItemViewHolder target;

    @UiThread
    public ExportItemViewHolder_ViewBinding(ExportItemViewHolder target, View view) {
        this.target = target;
        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
        target.textLeft = Utils.findRequiredViewAsType(view, R.id.text_left, "field 'textLeft'", TextView.class);
        target.textRight = Utils.findRequiredViewAsType(view, R.id.text_right, "field 'textRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportItemViewHolder target = this.target;
        // The first unbind nulls target, so a second call ends up here and throws instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.icon = null;
            target.image = null;
            target.textLeft = null;
            target.textRight = null;
        }
    }
}
