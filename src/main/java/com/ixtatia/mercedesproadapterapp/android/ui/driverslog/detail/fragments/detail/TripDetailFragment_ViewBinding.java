/*
 * Generated ButterKnife binder for TripDetailFragment. The constructor finds each @BindView view
 * in the inflated layout by id, checks its type and assigns it to the fragment's field, then wires
 * the split button to onSplitButtonClicked. A required view that is missing or of the wrong type
 * makes the constructor throw, with the description string naming the field. unbind reverses all
 * of this: it nulls every bound field and removes the click listener.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class TripDetailFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; unbind sets it to null and uses that to detect a second call.
     */
    private TripDetailFragment target;

    /**
     * Kept so unbind can remove the click listener even after the fragment's splitButton field has
     * been cleared.
     */
    private View splitButtonView;

    @UiThread
    public TripDetailFragment_ViewBinding(TripDetailFragment target, View source) {
        this.target = target;

        target.tripDetailTable = Utils.findRequiredViewAsType(source, R.id.trip_detail_table, "field 'tripDetailTable'", TableLayout.class);
        target.tripEditableDetailTable = Utils.findRequiredViewAsType(source, R.id.editable_trip_detail_table, "field 'tripEditableDetailTable'", TableLayout.class);
        target.tripEditableHeaderLine = Utils.findRequiredView(source, R.id.editable_header_line, "field 'tripEditableHeaderLine'");
        target.spaceAboveDetails = Utils.findRequiredView( source, R.id.space_above_details, "field 'spaceAboveDetails'");
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        View verySuperUnsafeCast = Utils.findRequiredView(source, R.id.button_split, "field 'splitButton' and method 'onSplitButtonClicked'");
        target.splitButton = Utils.castView(verySuperUnsafeCast, R.id.button_split, "field 'splitButton'", Button.class);
        splitButtonView = verySuperUnsafeCast;
        // DebouncingOnClickListener collapses rapid repeated clicks into one, so a quick double
        // tap calls onSplitButtonClicked only once.
        splitButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onSplitButtonClicked();
            }
        });

        target.tripEditableText = Utils.findRequiredViewAsType(source, R.id.editable_text, "field 'tripEditableText'", TextView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'loadingLayout'", ViewGroup.class);
        target.detailLayout = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'detailLayout'", ViewGroup.class);
        target.departedStreet = Utils.findRequiredViewAsType(source, R.id.trip_departed_street, "field 'departedStreet'", TextView.class);
        target.departedCity = Utils.findRequiredViewAsType(source, R.id.trip_departed_city_and_country, "field 'departedCity'", TextView.class);
        target.arrivalStreet = Utils.findRequiredViewAsType(source, R.id.trip_arrival_street, "field 'arrivalStreet'", TextView.class);
        target.arrivalCity = Utils.findRequiredViewAsType(source, R.id.trip_arrival_city_and_country, "field 'arrivalCity'", TextView.class);
        target.tripDataType = Utils.findRequiredViewAsType(source, R.id.icon_trip_data_type, "field 'tripDataType'", ImageView.class);
        target.emptyDepartedDefaultText = Utils.findRequiredViewAsType(source, R.id.emptyDepartedDefaultText, "field 'emptyDepartedDefaultText'", TextView.class);
        target.emptyArrivalDefaultText = Utils.findRequiredViewAsType(source, R.id.emptyArrivalDefaultText, "field 'emptyArrivalDefaultText'", TextView.class);
    }

    @Override
    public void unbind() {
        TripDetailFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tripDetailTable = null;
        target.tripEditableDetailTable = null;
        target.tripEditableHeaderLine = null;
        target.spaceAboveDetails = null;
        target.splitButton = null;
        target.tripEditableText = null;
        target.loadingLayout = null;
        target.detailLayout = null;
        target.departedStreet = null;
        target.departedCity = null;
        target.arrivalStreet = null;
        target.arrivalCity = null;
        target.tripDataType = null;
        target.emptyDepartedDefaultText = null;
        target.emptyArrivalDefaultText = null;

        // Removing the listener drops the anonymous class's captured reference to the fragment.
        splitButtonView.setOnClickListener(null);
        splitButtonView = null;
    }
}
