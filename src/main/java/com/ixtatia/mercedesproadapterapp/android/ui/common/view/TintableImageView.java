package com.ixtatia.mercedesproadapterapp.android.ui.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixtatia.mercedesproadapterapp.android.R;

/**
 * ImageView that recolours its drawable from a ColorStateList to match its current drawable state.
 */
public class TintableImageView extends ImageView 
{

    private ColorStateList tintColors;

    public TintableImageView(Context context) 
    {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTintAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs,
                             int defStyle) 
    {
        super(context, attrs, defStyle);
        loadTintAttributes(context, attrs, defStyle);
    }

    private void loadTintAttributes(Context context, AttributeSet attrs,
                                    int defStyle) 
    {
        TypedArray tintAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.TintableImageView, defStyle, 0);
        // Reads the first attribute of the styleable. When it is absent this is null and no tint
        // is applied.
        tintColors = tintAttrs.getColorStateList(0);
        tintAttrs.recycle();
    }

    @Override
    protected void drawableStateChanged() 
    {
        super.drawableStateChanged();
        // Only stateful lists are reapplied on state changes. Colour 0 is the fallback for states
        // without a match.
        if (tintColors != null && tintColors.isStateful()) {
            this.setColorFilter(tintColors.getColorForState(this
                    .getDrawableState(), 0));
        }
    }

    /**
     * Applies a tint to the image view's drawable. Variation of the default ImageView color filter.
     * Does not allow any color modes like {@link android.graphics.PorterDuff.Mode#SRC_IN} etc, just color tint (applied with {@link android.graphics.PorterDuff.Mode#SRC_ATOP}).
     * @param tintColors States and corresponding colors to apply. See {@link android.R.attr#state_activated} etc
     */
    public void setColorFilter(ColorStateList tintColors)
    {
        this.tintColors = tintColors;
        // tintColors must not be null, because it is read here straight away.
        super.setColorFilter(tintColors.getColorForState(getDrawableState(), 0));
    }

}
