/*
 * A single stateless instance, shared by every caller, is sent by the presenter after a successful
 * export. It calls showExportSuccess on the view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * ViewAction
 */
final class ShowExportSuccessAction implements ViewAction {

  private static final ShowExportSuccessAction instance = new ShowExportSuccessAction();

  private ShowExportSuccessAction() {
  }

  public static ViewAction getInstance() {
    return instance;
  }

  /**
   * The cast requires the view to be a TripExportView.
   */
  @Override public final void call(TiView tiView) {
    ((TripExportView) tiView).showExportSuccess();
  }
}
