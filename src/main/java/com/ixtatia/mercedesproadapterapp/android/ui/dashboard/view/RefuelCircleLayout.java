package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;

import java.text.DecimalFormat;

/**
 * Compound view that inflates the refuel layout into itself and binds the circle, value, unit and
 * icon views. The value and unit TextViews are public so callers can pass them to
 * showValueOrPlaceholder.
 */
public class RefuelCircleLayout extends LinearLayout {

    @BindView(R.id.refuelCircle)
    RefuelCircleView refuelCircle;
    @BindView(R.id.fuelValue)
    public TextView fuelValue;
    @BindView(R.id.mileageValue)
    public TextView mileageValue;
    @BindView(R.id.fuelUnit)
    public TextView fuelUnit;
    @BindView(R.id.mileageUnit)
    public TextView mileageUnit;
    @BindView(R.id.fuelIcon)
    ImageView fuelIcon;

    public RefuelCircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated before binding, because ButterKnife looks the bound ids up
        // among this view's children.
        LayoutInflater.from(context).inflate(R.layout.refuel_circle_layout, this);

        ButterKnife.bind(this);
    }

    public void setProgress(float progress) {
        refuelCircle.setProgress(progress);
    }

    /**
     * Displays a value with unit or a placeholder text.
     * If the value is valid, it will be displayed normally and the given unit res id will be
     * used.
     * If the value is invalid, the placeholder string will be displayed and the unit will be
     * hidden.
     *
     * @param valueView      The TextView to show the value on
     * @param unitView       The TextView to show the unit on
     * @param placeholderRes The Resource to show when the data is invalid
     * @param value          The Double to show on the valueView
     * @param unitRes        The resource to show as a unit when the data is valid
     * @param format         The formatter to format the data. May be null.
     */
    public static void showValueOrPlaceholder(TextView valueView,
                                              TextView unitView,
                                              int placeholderRes,
                                              final Double value,
                                              @StringRes int unitRes,
                                              DecimalFormat format) {
        // a NaN value counts as invalid as well
        if (value == null || !(value >= 0)) {
            // Only visibility changes here; the unit text set on an earlier valid call stays in
            // place while hidden.
            valueView.setText(placeholderRes);
            unitView.setVisibility(View.GONE);
        } else {
            if (format == null) {
                // Without a format the value is truncated, not rounded: 12.9 shows as "12".
                valueView.setText("" + value.intValue());
            } else {
                final String formatted = format.format(value);
                valueView.setText(formatted);
            }

            unitView.setVisibility(View.VISIBLE);
            unitView.setText(unitRes);
        }
    }

    /**
     * Expects a drawable resource id.
     */
    public void setFuelIcon(int ressource) {
        this.fuelIcon.setImageResource(ressource);
    }

    public RefuelCircleView getCircleView(){
        return refuelCircle;
    }

    public RefuelCircleView getRefuelCircle() {
        return refuelCircle;
    }

    public void setRefuelCircle(RefuelCircleView refuelCircle) {
        this.refuelCircle = refuelCircle;
    }
}
