/*
 * Map fragment that reports touches on its map to a callback. onCreateView puts a transparent,
 * full-size layout on top of the map view. That layout's dispatchTouchEvent calls touchCallback on
 * down and up events, then hands every event to the normal FrameLayout dispatch.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapFragment;

public final class TouchInterceptMapFragment extends MapFragment
{

    public interface TouchCallback
    {
        void onTouch();
    }

    /**
     * Public and nullable. While it is null, touches are dispatched without any notification.
     */
    public TouchCallback touchCallback;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);

        // adds transparent overlay to map view
        TouchInterceptLayout touchableLayout = new TouchInterceptLayout(getActivity());
        touchableLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        // The cast assumes the map view is a ViewGroup. When super returns null, no overlay is
        // added and null is returned.
        if (mapView != null)
        {
            ((ViewGroup) mapView).addView(touchableLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return mapView;
    }

    public final class TouchInterceptLayout extends FrameLayout
    {

        public TouchInterceptLayout(Context context)
        {
            super(context);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent ev)
        {
            if (touchCallback != null)
            {
                // Move and cancel events do not notify, so a drag fires the callback twice: once
                // on press and once on release.
                switch (ev.getAction())
                {
                case MotionEvent.ACTION_DOWN:
                    touchCallback.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    touchCallback.onTouch();
                    break;
                }
            }

            return super.dispatchTouchEvent(ev);
        }

    }

}
