/*
 * Connects TripDetailActivity to its inflated layout. Each bound field receives the view with the
 * matching id, and the previous, next and retry views get click listeners that call the matching
 * activity methods. unbind reverses all of this by clearing the fields and listeners, and it may
 * run only once.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

public class TripDetailActivity_ViewBinding extends GenericActivity_ViewBinding {
  /**
   * Cleared first in unbind; a null target marks the binding as already released.
   */
  private TripDetailActivity target;

  private View previousTripView;

  private View nextTripView;

  /**
   * Held only so that unbind can remove its listener; the retry view has no field in the activity.
   */
  private View retryButtonView;

  @UiThread
  public TripDetailActivity_ViewBinding(final TripDetailActivity activity, View view) {
    super(activity, view);
    this.target = activity;

    // A missing view, or one of the wrong type, fails here, and the quoted text names the field in
    // the error that results.
    activity.mapLayoutContainer = Utils.findRequiredViewAsType(view, R.id.layout_map_container, "field 'mapLayoutContainer'", LinearLayout.class);
    activity.mapLayout = Utils.findRequiredViewAsType(view, R.id.layout_map, "field 'mapLayout'", LinearLayout.class);
    activity.detailLayout = Utils.findRequiredViewAsType(view, R.id.layout_detail, "field 'detailLayout'", ViewGroup.class);
    activity.toolbarTop = Utils.findRequiredViewAsType(view, R.id.toolbar_top, "field 'toolbarTop'", Toolbar.class);
    activity.scrollView = Utils.findRequiredViewAsType(view, R.id.main_content, "field 'scrollView'", ScrollView.class);
    activity.bottomNavigationLayout = Utils.findRequiredViewAsType(view, R.id.bottom_navigation_layout, "field 'bottomNavigationLayout'", ViewGroup.class);
    activity.bottomNavigationInfo = Utils.findRequiredViewAsType(view, R.id.bottom_navigation_info, "field 'bottomNavigationInfo'", TextView.class);
    // Looked up once as a plain View, then cast for the field and reused as the click target.
    View view_ = Utils.findRequiredView(view, R.id.previous_trip, "field 'previousTrip' and method 'previousTripTextViewClicked'");
    activity.previousTrip = Utils.castView(view_, R.id.previous_trip, "field 'previousTrip'", TextView.class);
    this.previousTripView = view_;
    // The debouncing listener drops repeat clicks that arrive before it resets, then forwards the
    // click to the activity.
    previousTripView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.previousTripTextViewClicked();
      }
    });
    // Same pattern for the next button, reusing the local variable.
    view_ = Utils.findRequiredView(view, R.id.next_trip, "field 'nextTrip' and method 'nextTripTextViewClicked'");
    activity.nextTrip = Utils.castView(view_, R.id.next_trip, "field 'nextTrip'", TextView.class);
    this.nextTripView = view_;
    nextTripView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.nextTripTextViewClicked();
      }
    });
    activity.errorLayout = Utils.findRequiredViewAsType(view, R.id.layout_error, "field 'errorLayout'", ViewGroup.class);
    activity.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
    // The retry view is looked up only for its click listener, so no cast follows.
    view_ = Utils.findRequiredView(view, R.id.retry_button, "method 'onRetryButtonClicked'");
    this.retryButtonView = view_;
    retryButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onRetryButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TripDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the activity no longer holds views from the released layout.
    target.mapLayoutContainer = null;
    target.mapLayout = null;
    target.detailLayout = null;
    target.toolbarTop = null;
    target.scrollView = null;
    target.bottomNavigationLayout = null;
    target.bottomNavigationInfo = null;
    target.previousTrip = null;
    target.nextTrip = null;
    target.errorLayout = null;
    target.rootLayout = null;

    // Listeners are removed so that the views no longer reference the activity through these
    // anonymous listeners.
    previousTripView.setOnClickListener(null);
    previousTripView = null;
    nextTripView.setOnClickListener(null);
    nextTripView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;

    // The superclass releases its own bindings last.
    super.unbind();
  }
}
