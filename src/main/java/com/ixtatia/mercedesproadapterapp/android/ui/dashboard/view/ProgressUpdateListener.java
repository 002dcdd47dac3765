/*
 * Drives a RefuelCircleView from a float ValueAnimator by mapping each animated fraction onto the
 * range from zero to the given end and passing the result to setProgress.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  private final RefuelCircleView view;
  private final float start;
  private final float end;

  private ProgressUpdateListener(RefuelCircleView view, float end) {
      this.view = view;
      this.start = 0.0f;
      this.end = end;
  }

  public static ValueAnimator.AnimatorUpdateListener create(final RefuelCircleView view, final float end){
    return new ProgressUpdateListener(view, end);
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values; with end 60 and fraction 0.5 the view gets 0 * 0.5 +
    // 60 * 0.5 = 30.
    final float fraction = (Float) animation.getAnimatedValue();
    this.view.setProgress(this.start * (1 - fraction) + this.end * fraction);
  }
}
