/*
 * Holds the trip-export screen state: row items for the trip types, the date range and the
 * recipients, the raw values behind those rows, a loading flag, a dialog status and a queue of
 * pending results. The setters change a value, update the row item that mirrors it and then call
 * publishState. addRecipient is the exception: it rebuilds the recipient rows without publishing.
 * The presenter in this package reads and writes these fields directly.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * ThirtyInch model class.
 */
public final class ExportModel extends BaseMvpModel {

  /**
   * Rows are index-aligned with recipients by updateRecipientItems; this class only appends rows,
   * so this list can be longer than recipients.
   */
  final List<ExportItem> recipientItems = new ArrayList<>();

  /**
   * Starts with a checkmark because all three type flags start true.
   */
  final ExportItem allTypesItem = new ExportItem(
      R.string.tripExportSelectTripTypeAll,
      R.drawable.icon_163_testdrive_default,
      R.drawable.icon_1_checkmark_default
  );

  final ExportItem privateItem = new ExportItem(
      TripType.PRIVATE.textResId,
      R.drawable.icon_van_3_business_active,
      R.drawable.icon_1_checkmark_default
  );

  final ExportItem commuteItem = new ExportItem(
      TripType.COMMUTE.textResId,
      R.drawable.icon_van_5_private_default,
      R.drawable.icon_1_checkmark_default
  );

  final ExportItem businessItem = new ExportItem(
      TripType.BUSINESS.textResId,
      R.drawable.icon_van_7_commute_active,
      R.drawable.icon_1_checkmark_default
  );

  /**
   * The date row takes its value from the date field, which setStartDate keeps equal to startDate.
   */
  final ExportItem startDateItem = new ExportItem(
      R.string.tripExportSelectTripTypeAll,
      R.drawable.icon_95_calendar_default,
      R.drawable.icon_6_arrow_default
  );

  final ExportItem endDateItem = new ExportItem(
      R.string.tripExportSelectTripTypeAll,
      R.drawable.icon_95_calendar_default,
      R.drawable.icon_6_arrow_default
  );

  /**
   * Addresses passed to exportTrips. The presenter's constructor adds the user's email as entry 0.
   */
  final List<String> recipients = new ArrayList<>();
  /* package protected */ final ConcurrentLinkedQueue<MvpAction> pendingResults = new ConcurrentLinkedQueue<>();
  /* package protected */ ExportVehicleVO vehicle;
  /* package protected */ Date startDate;
  /* package protected */ Date endDate;
  /**
   * Both dates are set by the presenter's constructor: pickedDate is cleared and today gets the
   * construction time.
   */
  public Date pickedDate;
  public Date today;
  /**
   * These three flags drive both the checkmarks and getSelectedTripTypes, and all start selected.
   */
  boolean privateSelected = true;
  boolean businessSelected = true;
  boolean commuteSelected = true;
  /**
   * Derived only by updateTypeCheckmarks, as the AND of the three flags.
   */
  private boolean allSelected = true;
  /* package protected */ boolean loading;
  /* package protected */ DialogState status = DialogState.EMPTY;

  public ExportModel() {
  }

  /**
   * Publishes at once, so a caller that changes another field afterwards must publish again.
   */
  public final void setLoading(boolean isLoading) {
    loading = isLoading;
    publishState();
  }

  /**
   * One display row. The icon is fixed at construction, while the text, action icon, label and
   * date can change. As a non-static inner class, each row keeps a reference to its model.
   */
  public final class ExportItem {

    public final int iconResId;
    public int textResId;
    public int actionResId;
    public String label;
    public Date date;

    public ExportItem(int textResId, int iconResId, int actionResId) {
      this.textResId = textResId;
      this.iconResId = iconResId;
      this.actionResId = actionResId;
    }

    @Override public final int hashCode() {
      // Folds icon, action, text, label and date with multiplier 31, counting a null as 0. For
      // example, icon 1, action 2, text 3 with both nulls gives ((1*31+2)*31+3)*31*31 = 985986.
      // Int overflow wraps silently.
      return ((((iconResId * 31) + actionResId) * 31 + textResId) * 31 + (label != null ? label.hashCode() : 0)) * 31 + (date != null ? date.hashCode() : 0);
    }
  }

  /**
   * Extends recipientItems until it holds a row for every recipient, then copies each address into
   * the row at the same index. A single recipient gets the edit icon, while two or more put the
   * close icon on every row. For example, adding a second address switches row 0 from edit to
   * close.
   */
  final void updateRecipientItems() {
    for (int i = 0; i < recipients.size(); i++) {
      // True only when no row exists yet at index i. New rows start with text 0, the contact icon
      // and the edit action.
      if (recipientItems.size() - 1 < i) {
        recipientItems.add(new ExportItem(
            0,
            R.drawable.icon_251_contact_default,
            R.drawable.icon_45_edit_default
        ));
      }
      ExportItem msg = recipientItems.get(i);
      msg.label = recipients.get(i);
      msg.actionResId = recipients.size() < 2 ? R.drawable.icon_45_edit_default : R.drawable.icon_13_close_default;
    }
  }

    /**
     * Sets each type row's action to the checkmark or 0. For example, clearing only
     * privateSelected gives 0 on both the private row and the all-types row.
     */
    public final void updateTypeCheckmarks() {
    allSelected = businessSelected && privateSelected && commuteSelected;
    allTypesItem.actionResId = (allSelected ? R.drawable.icon_1_checkmark_default : 0);
    businessItem.actionResId = (businessSelected ? R.drawable.icon_1_checkmark_default : 0);
    privateItem.actionResId = (privateSelected ? R.drawable.icon_1_checkmark_default : 0);
    commuteItem.actionResId = (commuteSelected ? R.drawable.icon_1_checkmark_default : 0);
    publishState();
  }

    /**
     * Stores the date both as the raw value that export reads and on the row that is rendered. No
     * order against endDate is enforced.
     */
    public final void setStartDate(Date date) {
    startDate = date;
    startDateItem.date = date;
    publishState();
  }

    /**
     * Mirrors setStartDate for the end of the range.
     */
    public final void setEndDate(Date date) {
    endDate = date;
    endDateItem.date = date;
    publishState();
  }

  /**
   * The address is appended as given, so duplicates and nulls are kept. The rows are refreshed,
   * but publishState is not called.
   */
  public final void addRecipient(String email) {
    recipients.add(email);
    updateRecipientItems();
  }
}
