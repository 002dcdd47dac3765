/*
 * A ScrollView whose scrolling can be switched off through setScrollingEnabled; the flag starts as
 * true. While it is off, the view never intercepts touches meant for its children and reports down
 * and up events as unhandled. Other actions, such as moves, still reach ScrollView.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView
{

    private boolean scrollingEnabled = true;

    public void setScrollingEnabled(boolean enabled)
    {
        scrollingEnabled = enabled;
    }

    public LockableScrollView(Context context)
    {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // getAction keeps the pointer-index bits, so actions carrying an index land in the default
        // branch.
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_UP:
            // if we can scroll pass the event to the superclass
            return scrollingEnabled && super.onTouchEvent(ev);
        default:
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning false lets the children keep the whole gesture, so a drag is not taken over as
        // a scroll.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

}
