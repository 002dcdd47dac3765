/*
 * Answers the trip type dialog by passing the page position and the chosen trip type, or null on
 * cancel, to the adapter's tripTypeProvider, and then dismisses the dialog in both cases.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.triptype.TripTypeSelectorDialog;

public final class DialogCallback implements TripTypeSelectorDialog.Callback {
  final TripTypeSelectorDialog dialog;
  final VehiclePageAdapterView view;

  public DialogCallback(VehiclePageAdapterView view, TripTypeSelectorDialog dialogFragment) {
      this.view = view;
      this.dialog = dialogFragment;
  }

  @Override
  public final void onTripTypeSelected(TripType tripType) {
      // Uses the raw page position, not the index from getRealPosition.
      this.view.listener.tripTypeProvider.call(this.view.position, tripType);
      this.dialog.dismiss();
  }

  @Override
  public final void onCancelled() {
      this.view.listener.tripTypeProvider.call(this.view.position, null);
      this.dialog.dismiss();
  }
}
