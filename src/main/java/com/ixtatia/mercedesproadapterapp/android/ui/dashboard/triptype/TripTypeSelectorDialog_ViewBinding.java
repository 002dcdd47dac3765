/*
 * Sets each view field of TripTypeSelectorDialog to the view with the matching id found under a
 * root view, and sets those fields back to null on unbind. The constructor must run before the
 * dialog positions or listens on any of these fields. Each instance can be unbound only once: a
 * second unbind finds no target and throws.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.triptype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class TripTypeSelectorDialog_ViewBinding implements Unbinder
{
    private TripTypeSelectorDialog target;

    @UiThread
    public TripTypeSelectorDialog_ViewBinding(TripTypeSelectorDialog target, View source)
    {
        this.target = target;

        // If the id is missing from the source layout, the lookup throws, and the quoted field
        // name appears in the error message.
        target.globalTripTypeLayout = Utils.findRequiredView(source, R.id.globalTripTypeLayout, "field 'globalTripTypeLayout'");
        // Unlike the plain lookups, the AsType variants also cast to the given class, so the view
        // in the layout must really be an ImageView or TextView.
        target.oldTripIcon = Utils.findRequiredViewAsType(source, R.id.old_trip_icon, "field 'oldTripIcon'", ImageView.class);
        target.commuteIcon = Utils.findRequiredView(source, R.id.top_icon, "field 'commuteIcon'");
        target.privateIcon = Utils.findRequiredView(source, R.id.right_icon, "field 'privateIcon'");
        target.businessIcon = Utils.findRequiredView(source, R.id.top_right_icon, "field 'businessIcon'");
        target.commuteIconText = Utils.findRequiredViewAsType(source, R.id.top_icon_text, "field 'commuteIconText'", TextView.class);
        target.privateIconText = Utils.findRequiredViewAsType(source, R.id.right_icon_text, "field 'privateIconText'", TextView.class);
        target.businessIconText = Utils.findRequiredViewAsType(source, R.id.top_right_icon_text, "field 'businessIconText'", TextView.class);
        target.commuteClickable = Utils.findRequiredViewAsType(source, R.id.commute_clickable, "field 'commuteClickable'", TextView.class);
        target.privateClickable = Utils.findRequiredViewAsType(source, R.id.private_clickable, "field 'privateClickable'", TextView.class);
        target.businessClickable = Utils.findRequiredViewAsType(source, R.id.business_clickable, "field 'businessClickable'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is read into a local and the field is cleared first, so any later call fails
        // the null check instead of clearing fields twice.
        TripTypeSelectorDialog target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the dialog's references to its views, so they are no longer
        // held through this dialog.
        target.globalTripTypeLayout = null;
        target.oldTripIcon = null;
        target.commuteIcon = null;
        target.privateIcon = null;
        target.businessIcon = null;
        target.commuteIconText = null;
        target.privateIconText = null;
        target.businessIconText = null;
        target.commuteClickable = null;
        target.privateClickable = null;
        target.businessClickable = null;
    }
}
