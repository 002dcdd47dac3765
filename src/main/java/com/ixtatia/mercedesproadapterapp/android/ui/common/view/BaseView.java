package com.ixtatia.mercedesproadapterapp.android.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical view that can fold away its body. The first child is the header and always shows; every
 * child after it is the body, shown by expand and hidden by collapse.
 */
public abstract class BaseView extends LinearLayout {

    /**
     * Whether the body shows. A new view shows all of its children, so it starts expanded.
     */
    protected boolean expanded = true;

    public BaseView(final Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    protected void expand() {
        setBodyVisibility(VISIBLE);
        expanded = true;
    }

    protected void collapse() {
        setBodyVisibility(GONE);
        expanded = false;
    }

    private void setBodyVisibility(final int visibility) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
