/*
 * Makes a view visible as its animation starts, so the animation can be seen from its first frame.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.view.View;
import android.view.animation.Animation;

import com.ixtatia.mercedesproadapterapp.android.ui.common.backpress.AnimationListenerAdapter;

public final class ViewShowAnimationListener extends AnimationListenerAdapter {
    final View view;

    public ViewShowAnimationListener(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
}
