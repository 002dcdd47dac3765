/*
 * Caps this LinearLayout's height at three quarters of the screen height before measuring, and
 * keeps the parent's measure mode. On a 1920-pixel screen, a height spec of 1700 becomes 1440,
 * while 1200 passes unchanged.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class InfoDialogContentLayout extends LinearLayout
{
    public InfoDialogContentLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int screenHeight = getScreenHeight();
        // 3/4 part of the displays measurement
        final double percentage = 0.75;
        int maxHeight = (int) (screenHeight * percentage);

        int realHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (realHeight > maxHeight)
        {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    static private int getScreenHeight()
    {
        // Reads the system display metrics rather than any metrics from this view's context.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.heightPixels;
    }
}
