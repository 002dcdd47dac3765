/*
 * Scrolls a ScrollView so that a nested view's bottom edge comes into sight.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

public final class ScrollUtils {

    public static void scrollToView(final ScrollView scrollView, View view) {
        int offset = view.getBottom();
        // Adds the top of each ancestor up to, but not including, the ScrollView, turning the
        // view's bottom into a position within the scroll content.
        while (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent.equals(scrollView)) {
                break;
            }
            offset += parent.getTop();
            view = parent;
        }

        Rect scrollRect = new Rect();
        scrollView.getDrawingRect(scrollRect);
        int scrollRectHeight = scrollRect.bottom - scrollRect.top;
        // Places that bottom at 95% of the visible height: offset 1500 and height 800 scroll to
        // 1500 - 760 = 740.
        int offsetWithMargin = (int) ((double) offset - 0.95 * ((double) scrollRectHeight));
        scrollView.smoothScrollTo(0, offsetWithMargin);
    }
}
