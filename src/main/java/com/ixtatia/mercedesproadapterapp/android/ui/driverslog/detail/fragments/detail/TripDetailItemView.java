/*
 * Builds one label and value row of the trip detail tables. The constructor inflates
 * item_trip_detail, binds its views, appends the row to the given parent and shows the
 * placeholder, label and icon. setValue replaces empty text with the placeholder and remembers
 * what is shown. setMode toggles the edit button, and a click passes the shown text to the click
 * action only in EDITABLE mode.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;

import rx.functions.Action1;

public class TripDetailItemView {

    @BindView(R.id.label) TextView label;
    @BindView(R.id.value) TextView value;
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.clickable_layout) ViewGroup clickableLayout;
    @BindView(R.id.edit_button) View editButton;

    private final ViewGroup layout;
    private final String placeholderText;
    private final int labelRes;

    /**
     * Text currently shown, never empty after construction. Empty values are replaced by the
     * placeholder, and this is what the click action receives.
     */
    String currentText = "";
    private int iconRes;
    private int visibility;
    Mode mode = Mode.STATIC;

    public TripDetailItemView(LayoutInflater inflater,
                              ViewGroup parent, @StringRes int label,
                              @DrawableRes int image, Action1<String> onClickAction) {
        layout = (ViewGroup) inflater.inflate(R.layout.item_trip_detail, null);
        ButterKnife.bind(this, layout);
        parent.addView(layout);

        placeholderText = parent.getContext().getString(R.string.tripDetailNoValuePlaceHolder);
        labelRes = label;
        iconRes = image;

        // Clicks are only forwarded while the item is editable
        clickableLayout.setOnClickListener(v -> {
            if (mode == Mode.EDITABLE && onClickAction != null) {
                onClickAction.call(currentText);
            }
        });

        setValue(currentText);
        setIcon(iconRes);
        this.label.setText(labelRes);
    }

    final void setIcon(int id) {
        iconRes = id;
        image.setImageResource(iconRes);
    }

    final void setValue(String newValue) {
        // Both null and "" become the placeholder; any other text, even whitespace, is kept as is.
        currentText = TextUtils.isEmpty(newValue) ? placeholderText : newValue;
        value.setText(currentText);
    }

    final void setMode(Mode newMode) {
        mode = newMode;
        // INVISIBLE rather than GONE keeps the button's space, so the value column does not move
        // when the mode changes.
        editButton.setVisibility(newMode == Mode.STATIC ? View.INVISIBLE : View.VISIBLE);
    }

    public final void setVisibility(int newVisibility) {
        visibility = newVisibility;
        layout.setVisibility(newVisibility);
    }

    enum Mode {
        STATIC,
        EDITABLE,
    }
}
