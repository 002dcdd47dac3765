/*
 * Fills one export settings row: an icon, an optional action image and one or two text fields. The
 * constructor fixes the layout once. With a title resource, the title goes to textLeft and the
 * value to textRight; without one, the value goes to textLeft and textRight is hidden. bind then
 * fills the value from an ExportModel.ExportItem, taking a date, a plain label or a string
 * resource.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.ExportModel;

import java.util.Date;

public class ExportItemViewHolder {
    private final Context context;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text_left)
    TextView textLeft;
    @BindView(R.id.text_right)
    TextView textRight;
    private final boolean hasTitle;

    public ExportItemViewHolder(Context context, ViewGroup viewGroup, int titleTextId, View.OnClickListener onClickListener) {
        this(context, viewGroup, titleTextId, onClickListener, null);
    }

    public ExportItemViewHolder(Context context, ViewGroup viewGroup, int titleTextId, View.OnClickListener onClickListener, View.OnClickListener onImageClickListener) {
        this.context = context;
        // Only an id above zero counts as a title; 0 or a negative id means no title.
        this.hasTitle = titleTextId > 0;
        ButterKnife.bind(this, viewGroup);
        // Both listeners are optional. A null listener leaves the row or the image without a click
        // handler.
        if (onClickListener != null) {
            viewGroup.setOnClickListener(onClickListener);
        }

        if (onImageClickListener != null) {
            image.setOnClickListener(onImageClickListener);
        }

        if (this.hasTitle) {
            textLeft.setText(titleTextId);
        }

        textRight.setVisibility(this.hasTitle ? View.VISIBLE : View.GONE);
    }

    public final void bind(ExportModel.ExportItem item) {
        final String text;
        // A non-null date comes first and is formatted in medium style. Otherwise a textResId of 0
        // means the label is shown as it is. Any other id is looked up as a string. For example,
        // with date null and textResId 0, the label text is shown.
        if (item.date != null) {
            Date date = item.date;
            text = DateUtils.formatDate(this.context, date, DateUtils.DateStyle.MEDIUM);
        } else if (item.textResId == 0) {
            text = item.label;
        } else {
            text = this.context.getString(item.textResId);
        }

        int iconResId = item.iconResId;
        int actionResId = item.actionResId;
        this.icon.setImageResource(iconResId);
        // An actionResId of 0 hides the image but keeps its space (INVISIBLE, not GONE), so rows
        // with and without an action keep the same layout.
        if (actionResId == 0) {
            this.image.setVisibility(View.INVISIBLE);
        } else {
            this.image.setImageResource(actionResId);
            this.image.setVisibility(View.VISIBLE);
        }

        // Follows the split made in the constructor: with a title the value goes right, otherwise
        // left.
        if (this.hasTitle) {
            this.textRight.setText(text);
        } else {
            this.textLeft.setText(text);
        }
    }
}
