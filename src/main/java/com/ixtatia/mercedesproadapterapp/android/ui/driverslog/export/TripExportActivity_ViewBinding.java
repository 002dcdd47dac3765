/*
 * ButterKnife binding for TripExportActivity. The constructor finds each required view in the
 * source view and assigns it to the matching activity field. unbind clears those fields, then the
 * base class bindings. findRequiredViewAsType fails when an id is missing or the view has another
 * type.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

public class TripExportActivity_ViewBinding extends GenericActivity_ViewBinding {
    private TripExportActivity target;

    @UiThread
    public TripExportActivity_ViewBinding(TripExportActivity target, View source) {
        // The base binding runs first, so the inherited GenericActivity fields are set before the
        // subclass fields.
        super(target, source);

        // target is kept so unbind can clear the same activity; it is non-null only while the
        // bindings are live.
        this.target = target;

        // The string names the field in the error thrown when the view is missing or has the wrong
        // type.
        target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTextView, "field 'toolbarTitleTextView'", TextView.class);
        target.toolbarCancelButton = Utils.findRequiredViewAsType(source, R.id.toolbarCancelButton, "field 'toolbarCancelButton'", TextView.class);
        target.toolbarExportButton = Utils.findRequiredViewAsType(source, R.id.toolbarExportButton, "field 'toolbarExportButton'", Button.class);
        target.trip_all = Utils.findRequiredViewAsType(source, R.id.trip_all, "field 'trip_all'", ViewGroup.class);
        target.trip_commute = Utils.findRequiredViewAsType(source, R.id.trip_commute, "field 'trip_commute'", ViewGroup.class);
        target.trip_business = Utils.findRequiredViewAsType(source, R.id.trip_business, "field 'trip_business'", ViewGroup.class);
        target.trip_private = Utils.findRequiredViewAsType(source, R.id.trip_private, "field 'trip_private'", ViewGroup.class);
        target.date_from = Utils.findRequiredViewAsType(source, R.id.date_from, "field 'date_from'", ViewGroup.class);
        target.date_to = Utils.findRequiredViewAsType(source, R.id.date_to, "field 'date_to'", ViewGroup.class);
        target.addEMailLayout = Utils.findRequiredViewAsType(source, R.id.add_email_layout, "field 'addEMailLayout'", ViewGroup.class);
        target.layoutEMailList = Utils.findRequiredViewAsType(source, R.id.layout_email_container, "field 'layoutEMailList'", ViewGroup.class);
        target.vehicleLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_layout, "field 'vehicleLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        TripExportActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so the binding no longer refers to the activity once unbinding
        // starts.
        this.target = null;

        target.toolbarTitleTextView = null;
        target.toolbarCancelButton = null;
        target.toolbarExportButton = null;
        target.trip_all = null;
        target.trip_commute = null;
        target.trip_business = null;
        target.trip_private = null;
        target.date_from = null;
        target.date_to = null;
        target.addEMailLayout = null;
        target.layoutEMailList = null;
        target.vehicleLayout = null;

        // Subclass fields are cleared before the base class ones, the reverse of the order used in
        // the constructor.
        super.unbind();
    }
}
