/*
 * Presenter for the trip-export screen. It owns one ExportModel, fills it in the constructor, and
 * renders it into TripExportView. requestExport builds a TripManager.exportTrips call from the
 * selected types, the recipients, the vehicle and a date range widened to whole days. Its
 * callbacks clear loading and then either send a success action or set a failure status. Each
 * Action that exportTrips returns is stored and run in onDestroy, and each attach consumes at most
 * one queued activity result.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Action;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

/**
 * Presenter
 */
public final class TripExportPresenter extends BasePresenter {

  /* package protected */ final ExportModel state = new ExportModel();
  /**
   * Holds one entry per export request that found a user, and the list only grows. onDestroy runs
   * the entries in insertion order.
   */
  private final List<Action> managerTasks = new ArrayList<>();
  private final String tag;
  private final TripManager tripManager;
  private final UserManager userManager;

  @Override public final void renderView(@NonNull TiView tiView) {
    TripExportView view = (TripExportView) tiView;
    view.setLoading(state.loading);
    view.showStatus(state.status);
    view.showAllTypesItem(state.allTypesItem);
    view.showBusinessItem(state.businessItem);
    view.showPrivateItem(state.privateItem);
    view.showCommuteItem(state.commuteItem);
    view.showStartDateItem(state.startDateItem);
    view.showEndDateItem(state.endDateItem);
    view.showRecipients(state.recipientItems);
    view.showVehicle(state.vehicle);
  }

  /**
   * The view is bound to the model before the pending result is read. Only one result is polled
   * per attach, and a result that does not match the test below is dropped.
   */
  @Override public final void onAttachView(@NonNull TiView view) {
    super.attachViewAndBind((TripExportView) view, state);

    MvpAction pendingResult = state.pendingResults.poll();
    if (pendingResult != null) {
      pendingResult.toString();
      // Only request 1002 with RESULT_OK is used; its data must be an ExportVehicleVO or the cast
      // throws.
      if (pendingResult.requestCode == 1002 && pendingResult.resultCode == Activity.RESULT_OK) {
        state.vehicle = (ExportVehicleVO) pendingResult.data;
        state.publishState();
      }
    }
  }

  @Override protected final void onDestroy() {
    for (Action task : managerTasks) {
      // Each task runs before super.onDestroy, while the presenter is still alive.
      task.run();
    }
    super.onDestroy();
  }

  /**
   * Builds the initial state before any view is attached. userManager.getUser() must return a user
   * here, because its email is read directly.
   */
  public TripExportPresenter(Scheduler scheduler,
      TripManager tripManager,
      UserManager userManager) {
    super(scheduler);
    tag = "TripExportPresenter";
    this.tripManager = tripManager;
    this.userManager = userManager;

    Date today = Calendar.getInstance().getTime();
    state.pickedDate = null;
    state.today = today;
    // The start and end both begin as the same instant, and each setter publishes on its own.
    state.setEndDate(today);
    state.setStartDate(today);
    state.addRecipient(userManager.getUser().email);
  }

  /**
   * Moves a date to the first or last millisecond of its day in the default time zone, for example
   * 14:30 becomes 00:00:00.000 or 23:59:59.999. The result comes from the Calendar, so the input
   * Date is left as it was.
   */
  private static Date toDayBoundary(Date date, boolean toStart) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    if (toStart) {
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
    } else {
      calendar.set(Calendar.HOUR_OF_DAY, 23);
      calendar.set(Calendar.MINUTE, 59);
      calendar.set(Calendar.SECOND, 59);
      calendar.set(Calendar.MILLISECOND, 999);
    }

    return calendar.getTime();
  }

  /* package protected */ final void requestExport() {
    // Loading is published before the user lookup.
    state.setLoading(true);

    UserVO user = userManager.getUser();

    // With no user, nothing is exported and no task is stored.
    if (user != null) {
      // A start and end on the same day cover 00:00:00.000 to 23:59:59.999. startDate and endDate
      // must be non-null, because Calendar.setTime reads them. The returned Action is kept for
      // onDestroy.
      managerTasks.add(tripManager.exportTrips(
          user,
          state.recipients,
          getSelectedTripTypes(state),
          toDayBoundary(state.startDate, true),
          toDayBoundary(state.endDate, false),
          state.vehicle,
          new ExportSuccessCallback(this),
          new ExportErrorCallback(this))
      );
    }
  }

  /* package protected */ final void onExportSuccess() {
    // Reached through ExportSuccessCallback. sendToView lets ThirtyInch deliver the action once a
    // view is attached.
    state.setLoading(false);
    sendToView(ShowExportSuccessAction.getInstance());
  }

  /**
   * The list is built in the order business, private, commute. If all three flags are cleared, the
   * list is empty and is still passed to exportTrips.
   */
  private static List<TripType> getSelectedTripTypes(ExportModel state) {
    List<TripType> tripTypes = new ArrayList<>();
    if (state.businessSelected) {
      tripTypes.add(TripType.BUSINESS);
    }
    if (state.privateSelected) {
      tripTypes.add(TripType.PRIVATE);
    }
    if (state.commuteSelected) {
      tripTypes.add(TripType.COMMUTE);
    }
    return tripTypes;
  }
}
