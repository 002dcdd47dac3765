/*
 * ButterKnife binding that wires TripMergeActivity's view fields and toolbar click handlers, and
 * later undoes them. The constructor runs the supertype binding, looks up each required view by id
 * and assigns it to its field. It then attaches debounced listeners to the confirm and cancel
 * controls. unbind reverses this exactly once, clearing fields and listeners before delegating to
 * the supertype.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

public class TripMergeActivity_ViewBinding extends GenericActivity_ViewBinding {
	private TripMergeActivity target;

	private View confirmView;
	private View cancelView;

	@UiThread
	public TripMergeActivity_ViewBinding(final TripMergeActivity target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredViewAsType throws when the id is missing from the layout or the view has
		// another type. The quoted string names the field in that error.
		target.toolbarTop = Utils.findRequiredViewAsType(source, R.id.toolbar_top, "field 'toolbarTop'", Toolbar.class);
		target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTextView, "field 'actionBarTitle'",
				TextView.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'scrollView'", ScrollView.class);
		target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
		target.mergedTripPreview = Utils.findRequiredViewAsType(source, R.id.multi_trip, "field 'mergedTripPreview'",
				ViewGroup.class);
		target.splitTripsSectionHeader = Utils.findRequiredViewAsType(source, R.id.splitted_trips_section_headline,
				"field 'splitTripsSectionHeader'", TextView.class);
		target.splittedTripsLayout = Utils.findRequiredViewAsType(source, R.id.layout_splitted_trips,
				"field 'splittedTripsLayout'", ViewGroup.class);
		target.singleTripRecyclerView = Utils.findRequiredViewAsType(source, R.id.splitted_trip_recycler_view,
				"field 'singleTripRecyclerView'", RecyclerView.class);

		// The confirm and cancel views are kept in fields so unbind can remove their listeners.
		confirmView = Utils.findRequiredView(source, R.id.toolbarConfirmButton, "method 'onConfirmClicked'");
		// DebouncingOnClickListener ignores clicks that come right after a handled one, so a quick
		// double tap on confirm starts only one merge.
		confirmView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onConfirmClicked();
			}
		});

		cancelView = Utils.findRequiredView(source, R.id.toolbarCancelTextView, "method 'onBackClicked'");
		cancelView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBackClicked();
			}
		});
	}

	@Override
	public void unbind() {
		TripMergeActivity target = this.target;
		// The target is nulled on the first call, so a second unbind throws instead of clearing
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbarTop = null;
		target.actionBarTitle = null;
		target.scrollView = null;
		target.rootLayout = null;
		target.mergedTripPreview = null;
		target.splitTripsSectionHeader = null;
		target.splittedTripsLayout = null;
		target.singleTripRecyclerView = null;

		// The listeners are removed because the anonymous classes hold the activity.
		confirmView.setOnClickListener(null);
		confirmView = null;
		cancelView.setOnClickListener(null);
		cancelView = null;

		super.unbind();
	}
}
