/*
 * View contract used by the export presenter and the click handlers. It has rendering methods for
 * the status, loading state, rows, dates and vehicle, plus one-off commands such as showAlert,
 * showExportSuccess and finish. ThirtyInch skips a call to a method marked @DistinctUntilChanged
 * when the arguments equal those of the previous call, and it runs methods marked
 * @CallOnMainThread on the main thread.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

import java.util.Date;
import java.util.List;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

interface TripExportView extends TiView {

  @CallOnMainThread
  @DistinctUntilChanged
  void showStatus(@NonNull DialogState dialogState);

  @CallOnMainThread
  @DistinctUntilChanged
  void setLoading(boolean loading);

  /**
   * Receives the model's recipientItems list, so rows beyond the number of recipients can be
   * included.
   */
  @DistinctUntilChanged
  void showRecipients(List<ExportModel.ExportItem> items);

  @DistinctUntilChanged
  void showAllTypesItem(ExportModel.ExportItem msg);

  @DistinctUntilChanged
  void showBusinessItem(ExportModel.ExportItem msg);

  @DistinctUntilChanged
  void showPrivateItem(ExportModel.ExportItem msg);

  @DistinctUntilChanged
  void showCommuteItem(ExportModel.ExportItem msg);

  @DistinctUntilChanged
  void showStartDateItem(ExportModel.ExportItem msg);

  @DistinctUntilChanged
  void showEndDateItem(ExportModel.ExportItem msg);

  void showDefaultDates(Date start, Date end, Date today);

  void showVehicle(ExportVehicleVO vehicle);

  /**
   * EmailClickListener passes the current recipient count as requestCode, a string id for the
   * positive button and a null title.
   */
  void showAlert(int requestCode, @StringRes int positiveBtnTextId, String title);

  void showSelectedVehicle(ExportVehicleVO vehicle);

  void showEmptyMessage(int stringResId);

  void showDateRange(Date start, Date end, Date today);

  /**
   * Called by ShowExportSuccessAction after a successful export.
   */
  void showExportSuccess();

  /**
   * CancelClickListener calls this to leave without exporting.
   */
  void finish();
}
