/*
 * Hides a view with View.GONE once its animation ends, so it stays visible while animating out and
 * then takes no layout space.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.view.View;
import android.view.animation.Animation;

import com.ixtatia.mercedesproadapterapp.android.ui.common.backpress.AnimationListenerAdapter;

public final class ViewHideAnimationListener extends AnimationListenerAdapter {
    final View view;

    public ViewHideAnimationListener(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        view.setVisibility(View.GONE);
    }
}
