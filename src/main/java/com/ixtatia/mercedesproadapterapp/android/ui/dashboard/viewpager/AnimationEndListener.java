/*
 * When the fuel animation ends, copies the model's fuelAnimationPercent into refuelProgress, so
 * the model holds the value the animation reached; with a null model there is nothing to update
 * and the end passes silently.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager;

import android.animation.Animator;

import com.ixtatia.mercedesproadapterapp.android.ui.common.animation.SimpleAnimatorListener;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.DashboardVehicleModel;

final class AnimationEndListener extends SimpleAnimatorListener {
  final VehiclePageAdapterView view;
  final DashboardVehicleModel vehicleData;

  AnimationEndListener(VehiclePageAdapterView view, DashboardVehicleModel vehicleData){
    this.view = view;
    this.vehicleData = vehicleData;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
      if (this.vehicleData != null) {
          this.vehicleData.refuelProgress = this.vehicleData.fuelAnimationPercent;
      } else {
          // the message is built but not logged
      }
  }
}
