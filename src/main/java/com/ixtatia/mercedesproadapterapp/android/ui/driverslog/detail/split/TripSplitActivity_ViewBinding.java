/*
 * Binds TripSplitActivity's view fields from its content view on top of the
 * GenericActivity_ViewBinding base, and clears them on unbind. Each field is looked up by its
 * layout id and checked against its declared type; a missing id or a different view type makes the
 * constructor throw. unbind releases the same set of views and then lets the base class release
 * its own.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.RoundProgressBarView;

public class TripSplitActivity_ViewBinding extends GenericActivity_ViewBinding {
    private TripSplitActivity target;

    @UiThread
    public TripSplitActivity_ViewBinding(TripSplitActivity target, View source) {
        // The base binding runs first, so the base views are set before this class's fields.
        super(target, source);
        this.target = target;

        // Each lookup passes the field name for its error message, which identifies the missing or
        // mistyped view.
        target.toolbarTop = Utils.findRequiredViewAsType(source, R.id.toolbar_top, "field 'toolbarTop'", Toolbar.class);
        target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTextView, "field 'actionBarTitle'", TextView.class);
        target.toolbarConfirmButton = Utils.findRequiredViewAsType(source, R.id.toolbarConfirmButton, "field 'toolbarConfirmButton'", Button.class);
        target.toolbarBackButton = Utils.findRequiredViewAsType(source, R.id.toolbarCancelTextView, "field 'toolbarBackButton'", TextView.class);

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'scrollView'", ScrollView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'errorLayout'", ViewGroup.class);

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
        target.multiTrip = Utils.findRequiredViewAsType(source, R.id.multi_trip, "field 'multiTrip'", ViewGroup.class);
        target.splitTripsSectionHeader = Utils.findRequiredViewAsType(source, R.id.splitted_trips_section_headline, "field 'splitTripsSectionHeader'", TextView.class);
        target.splittedTripsLayout = Utils.findRequiredViewAsType(source, R.id.layout_splitted_trips, "field 'splittedTripsLayout'", ViewGroup.class);
        // The progress view uses the framework id android.R.id.progress rather than an app id, and
        // must be a RoundProgressBarView.
        target.splittedTripsProgress = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'splittedTripsProgress'", RoundProgressBarView.class);
        target.splittedTripsRecyclerView = Utils.findRequiredViewAsType(source, R.id.splitted_trip_recycler_view, "field 'splittedTripsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TripSplitActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity keeps no references to the bound
        // views.
        target.toolbarTop = null;
        target.actionBarTitle = null;
        target.toolbarConfirmButton = null;
        target.toolbarBackButton = null;
        target.scrollView = null;
        target.errorLayout = null;
        target.rootLayout = null;
        target.multiTrip = null;
        target.splitTripsSectionHeader = null;
        target.splittedTripsLayout = null;
        target.splittedTripsProgress = null;
        target.splittedTripsRecyclerView = null;

        // The base unbind runs last, the reverse of the constructor's order.
        super.unbind();
    }
}
