/*
 * Wraps a ValueAnimator in a Runnable whose run starts it, so code that takes a Runnable can start
 * the animation later.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view;

import android.animation.ValueAnimator;

public final class AnimatorStarter implements Runnable {
  private final ValueAnimator animator;

  private AnimatorStarter(ValueAnimator animator){
    this.animator = animator;
  }

  public static Runnable create(ValueAnimator animatedValue) {
      return new AnimatorStarter(animatedValue);
  }

  @Override
  public final void run() {
    animator.start();
  }
}
