/*
 * Wraps an inflated bottom-toolbar item, binding its icon, label and number badge from the given
 * view and styling the badge as a red disc with a black ring.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.main.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.TintableImageView;

/**
 * View controller for an item in the bottom toolbar.
 */
public final class BottomToolbarItemView {

    public final Context context;

    @BindView(R.id.image)
    public TintableImageView image;

    @BindView(R.id.text)
    public TextView text;

    @BindView(R.id.number)
    public CircularTextView number;

    public BottomToolbarItemView(final Context context, final View view) {
        this.context = context;
        // Binding must come before the styling calls below, since number stays null until it runs.
        ButterKnife.bind(this, view);
        number.setStrokeWidth(1);
        number.setStrokeColor(Color.BLACK);
        number.setSolidColor(Color.RED);
    }
}
