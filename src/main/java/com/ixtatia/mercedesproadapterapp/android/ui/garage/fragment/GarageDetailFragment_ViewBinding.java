/*
 * Connects GarageDetailFragment's fields and click handlers to views in an inflated layout. The
 * constructor looks up each id and stores the view in the target's field. It also sets click
 * listeners on the delete, next and previous views that call the matching fragment method. Those
 * three views are also kept here, so unbind can remove their listeners after nulling every bound
 * field on the target. A binding can be unbound once; a second unbind throws
 * IllegalStateException.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class GarageDetailFragment_ViewBinding implements Unbinder {
    private GarageDetailFragment target;

    private View deleteButtonView;

    private View nextVehicleView;

    private View previousVehicleView;

    /**
     * Runs on the main thread; each findRequired call fails with an error naming the field if the
     * layout lacks the id, which is what the description strings are for.
     */
    @UiThread
    public GarageDetailFragment_ViewBinding(final GarageDetailFragment target, View source) {
        this.target = target;

        target.plate = Utils.findRequiredViewAsType(source, R.id.plateTextView, "field 'plate'", TextView.class);
        target.connection = Utils.findRequiredViewAsType(source, R.id.connectionTextView, "field 'connection'", TextView.class);
        target.model = Utils.findRequiredViewAsType(source, R.id.modelTextView, "field 'model'", TextView.class);
        target.vin = Utils.findRequiredViewAsType(source, R.id.vinTextView, "field 'vin'", TextView.class);
        target.nextService = Utils.findRequiredViewAsType(source, R.id.nextServiceTextView, "field 'nextService'", TextView.class);
        target.fuelType = Utils.findRequiredViewAsType(source, R.id.fuelTypeTextView, "field 'fuelType'", TextView.class);
        target.gearbox = Utils.findRequiredViewAsType(source, R.id.gearboxTextView, "field 'gearbox'", TextView.class);
        View view;
        // The delete view is kept here as well as in the target, since unbind clears its listener
        // after nulling the target's field.
        view = Utils.findRequiredView(source, R.id.deleteVehicleButton, "field 'deleteButton' and method 'deleteVehicleButtonClicked'");
        target.deleteButton = view;
        deleteButtonView = view;
        // The debouncing listener suppresses clicks arriving in quick succession, so a double tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.deleteVehicleButtonClicked();
            }
        });
        target.swipArea = Utils.findRequiredView(source, R.id.previousNextSwipArea, "field 'swipArea'");
        target.scrollView = Utils.findRequiredView(source, R.id.garageDetailScrollView, "field 'scrollView'");
        view = Utils.findRequiredView(source, R.id.nextVehicleTextView, "field 'nextVehicleTextView' and method 'nextVehicleTextViewClicked'");
        // castView checks that the found view is a TextView, failing with the field name
        // otherwise.
        target.nextVehicleTextView = Utils.castView(view, R.id.nextVehicleTextView, "field 'nextVehicleTextView'", TextView.class);
        nextVehicleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.nextVehicleTextViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.previousVehicleTextView, "field 'previousVehicleTextView' and method 'previousVehicleTextViewClicked'");
        target.previousVehicleTextView = Utils.castView(view, R.id.previousVehicleTextView, "field 'previousVehicleTextView'", TextView.class);
        previousVehicleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.previousVehicleTextViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GarageDetailFragment target = this.target;
        // Clearing target first means a second unbind sees null and throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.plate = null;
        target.connection = null;
        target.model = null;
        target.vin = null;
        target.nextService = null;
        target.fuelType = null;
        target.gearbox = null;
        target.deleteButton = null;
        target.swipArea = null;
        target.scrollView = null;
        target.nextVehicleTextView = null;
        target.previousVehicleTextView = null;

        // Removing the listeners drops their references to the fragment, which the anonymous
        // classes capture.
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        nextVehicleView.setOnClickListener(null);
        nextVehicleView = null;
        previousVehicleView.setOnClickListener(null);
        previousVehicleView = null;
    }
}
