/*
 * Screen for exporting trips. It builds a TripExportPresenter, binds the layout with ButterKnife
 * and wires each row to handlers that change the presenter's export state or open dialogs. It also
 * implements TripExportView, so the presenter can push items, dialogs and results back to it. Most
 * row handlers go through presenter.getView() instead of calling the activity directly. Recipient
 * edits, date picks and vehicle results all write into the same export model, which then publishes
 * itself.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.EmailValidationListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.vehiclelist.VehicleListActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.viewholder.ExportItemViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.viewholder.VehicleViewHolder;

import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import timber.log.Timber;

public class TripExportActivity extends GenericActivity<TripExportPresenter, TripExportView> implements TripExportView {

	@BindView(R.id.toolbarTitleTextView)
	TextView toolbarTitleTextView;
	@BindView(R.id.toolbarCancelButton)
	TextView toolbarCancelButton;
	@BindView(R.id.toolbarExportButton)
	Button toolbarExportButton;

	@BindView(R.id.trip_all)
	ViewGroup trip_all;
	@BindView(R.id.trip_commute)
	ViewGroup trip_commute;
	@BindView(R.id.trip_business)
	ViewGroup trip_business;
	@BindView(R.id.trip_private)
	ViewGroup trip_private;

	@BindView(R.id.date_from)
	ViewGroup date_from;
	@BindView(R.id.date_to)
	ViewGroup date_to;

	@BindView(R.id.add_email_layout)
	ViewGroup addEMailLayout;
	@BindView(R.id.layout_email_container)
	ViewGroup layoutEMailList;

	@BindView(R.id.vehicle_layout)
	ViewGroup vehicleLayout;

	/**
	 * View holders that wrap the bound rows. They are created in onCreate after ButterKnife.bind,
	 * so they are null before that.
	 */
	private ExportItemViewHolder allTripsItem;
	private ExportItemViewHolder businessTripItem;
	private ExportItemViewHolder commuteTripItem;
	private ExportItemViewHolder privateTripItem;
	private ExportItemViewHolder dateFromItem;
	private ExportItemViewHolder dateToItem;
	private VehicleViewHolder vehicleItem;

	/**
	 * Both dialogs are kept: the wait dialog so that a second progress dialog is not stacked, and
	 * the result dialog so it can be dismissed when a success status arrives.
	 */
	private Dialog waitDialog;
	private Dialog resultDialog;

	@NonNull
	@Override
	public TripExportPresenter providePresenter() {
		// Takes the trip and user managers from the application component; the presenter gets the
		// Android main thread scheduler.
		AppComponent component = DVFAApplication.getComponent(this);
		return new TripExportPresenter(AndroidSchedulers.mainThread(), component.getTripManager(),
			component.getUserManager());
	}

	public static Intent newIntent(final Context context) {
		return new Intent(context, TripExportActivity.class);
	}

	@Override
	@NonNull
	public final AppStateManager.ActivityType getActivityType() {
		return AppStateManager.ActivityType.REGULAR;
	}

	@Override
	public final void initComponent(@NonNull AppComponent appComponent) {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cancelled is set first, so leaving the screen any way other than showExportSuccess
		// reports no export.
		this.setResult(Activity.RESULT_CANCELED);

		this.setContentView(R.layout.activity_trip_export);

		// Must run after setContentView, because the bound views are looked up in the inflated
		// layout, and before the view holders below use those fields.
		ButterKnife.bind(this);

		// The three type rows each toggle their own flag, while the all row sets every flag; each
		// handler then calls updateTypeCheckmarks so the checkmarks match the flags.
		this.allTripsItem = new ExportItemViewHolder(this, this.trip_all, 0, SelectAllTripTypesListener.create(this));
		this.businessTripItem = new ExportItemViewHolder(this, this.trip_business, 0, v -> {
			final TripExportPresenter presenter = this.getPresenter();
			presenter.state.businessSelected = !presenter.state.businessSelected;
			presenter.state.updateTypeCheckmarks();
		});
		this.commuteTripItem = new ExportItemViewHolder(this, this.trip_commute, 0, v -> {
			final TripExportPresenter presenter = this.getPresenter();
			presenter.state.commuteSelected = !presenter.state.commuteSelected;
			presenter.state.updateTypeCheckmarks();
		});
		this.privateTripItem = new ExportItemViewHolder(this, this.trip_private, 0, v -> {
			final TripExportPresenter presenter = this.getPresenter();
			presenter.state.privateSelected = !presenter.state.privateSelected;
			presenter.state.updateTypeCheckmarks();
		});
		// The date rows open a date picker. By parameter order, the current date comes first, then
		// pickedDate as the lower bound and today as the upper bound.
		this.dateFromItem = new ExportItemViewHolder(this, this.date_from, R.string.tripExportDateFromText, v -> {
			final TripExportPresenter presenter = this.getPresenter();
			((TripExportView) presenter.getView()).showDefaultDates(presenter.state.startDate, presenter.state.pickedDate,
				presenter.state.today);
		});
		this.dateToItem = new ExportItemViewHolder(this, this.date_to, R.string.tripExportDateToText, v -> {
			final TripExportPresenter presenter = this.getPresenter();
			((TripExportView) presenter.getView()).showDateRange(presenter.state.endDate, presenter.state.pickedDate,
				presenter.state.today);
		});
		// The recipient count is passed as the index, which is one past the last position, so the
		// dialog callback appends instead of replacing. Example: with 2 recipients the index is 2
		// and the last position is 1, so a new address is added.
		this.addEMailLayout.setOnClickListener(v -> {
			final TripExportPresenter presenter = this.getPresenter();
			((TripExportView) presenter.getView()).showAlert(presenter.state.recipients.size(),
				R.string.tripExportDialogAddAnotherEMailHeadline, null);
		});
		// Opens the vehicle list with the vehicle chosen so far; the choice comes back through
		// onActivityResult.
		this.vehicleItem = new VehicleViewHolder(this.vehicleLayout, v -> {
			final TripExportPresenter presenter = this.getPresenter();
			((TripExportView) presenter.getView()).showSelectedVehicle(presenter.state.vehicle);
		}, true);

		// The cancel button finishes the screen without changing the result, so it stays
		// RESULT_CANCELED.
		this.toolbarCancelButton.setOnClickListener(v -> ((TripExportView) this.getPresenter().getView()).finish());
		this.toolbarExportButton.setOnClickListener(ExportClickListener.create(this));

	}

	@Override
	public final void showStatus(@NonNull final DialogState status) {
		// RESULT_OK only closes an error dialog that is still open. Any other code shows a new
		// error dialog whose retry action calls requestExport again.
		if (status.code == Activity.RESULT_OK) {
			if ((this.resultDialog != null) && this.resultDialog.isShowing()) {
				this.resultDialog.dismiss();
			}
		} else {
			this.resultDialog = DialogHelper.showErrorDialog(this, status.reason, //
				() -> getPresenter().requestExport(), null);
		}
	}

	@Override
	public final void setLoading(final boolean loading) {
		if (loading) {
			// A progress dialog is made only when none is showing, so repeated loading states do
			// not stack dialogs.
			if ((this.waitDialog == null) || (!this.waitDialog.isShowing())) {
				this.waitDialog = DialogHelper.showProgressDialog(this, R.string.tripExportWaitMessageText);
			}
		} else {
			DialogHelper.dismissSafely(this.waitDialog);
		}
	}

	@Override
	public final void showAllTypesItem(final ExportModel.ExportItem item) {
		this.allTripsItem.bind(item);
	}

	@Override
	public final void showBusinessItem(final ExportModel.ExportItem item) {
		this.businessTripItem.bind(item);
	}

	@Override
	public final void showPrivateItem(final ExportModel.ExportItem item) {
		this.privateTripItem.bind(item);
	}

	@Override
	public final void showCommuteItem(final ExportModel.ExportItem item) {
		this.commuteTripItem.bind(item);
	}

	@Override
	public final void showStartDateItem(final ExportModel.ExportItem item) {
		this.dateFromItem.bind(item);
	}

	@Override
	public final void showEndDateItem(final ExportModel.ExportItem item) {
		this.dateToItem.bind(item);
	}

	@Override
	public final void showRecipients(final List<ExportModel.ExportItem> recipients) {
		Timber.d("Adding %s items", recipients.size());

		// The list is rebuilt from scratch on each call. index is captured per row, so each click
		// handler refers to its own position.
		this.layoutEMailList.removeAllViews();
		for (int cnt = 0; cnt < recipients.size(); cnt++) {
			final int index = cnt;

			final ViewGroup itemLayout = (ViewGroup) this.getLayoutInflater().inflate(R.layout.include_export_item,
				null);
			itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) this.getResources().getDimension(R.dimen.exportItemHeight)));
			// With fewer than two recipients the row click edits the address; otherwise the row
			// has no click action. Every row also gets the second listener, which calls
			// removeRecipient. Example: a single recipient gets both actions, three recipients get
			// only the remove one.
			final ExportItemViewHolder holder = new ExportItemViewHolder(this, itemLayout, 0, //
				recipients.size() < 2 ? v -> this.editRecipient(index) : null, //
				v -> this.removeRecipient(index));
			holder.bind(recipients.get(cnt));

			this.layoutEMailList.addView(itemLayout);
		}
	}

	void editRecipient(final int index) {
		final TripExportPresenter presenter = this.getPresenter();
		Timber.d("Editing recipient %s", index);
		// Editing happens only while there is exactly one recipient; with two or more the call
		// does nothing.
		if (presenter.state.recipients.size() < 2) {
			((TripExportView) presenter.getView()).showAlert(index, R.string.tripExportDialogEditEMailHeadline,
				presenter.state.recipients.get(index));
		}
	}

	void removeRecipient(final int index) {
		final TripExportPresenter presenter = this.getPresenter();
		Timber.d("Removing recipient %s", index);
		if (presenter.state.recipientItems.size() < 2) {
			// the last recipient is edited instead of removed
			((TripExportView) presenter.getView()).showAlert(index, R.string.tripExportDialogEditEMailHeadline,
				presenter.state.recipients.get(0));
		} else {
			// The entry is removed at the same index from both recipients and recipientItems to
			// keep the two lists aligned, then the items are rebuilt and the state published.
			// Example: removing index 1 of three addresses leaves two, and the former index 2
			// moves to 1.
			final ExportModel model = presenter.state;
			model.recipients.remove(index);
			model.recipientItems.remove(index);
			model.updateRecipientItems();
			model.publishState();
		}
	}

	@Override
	public final void showVehicle(final ExportVehicleVO vehicle) {
		this.vehicleItem.bind(vehicle, null);
	}

	@Override
	public final void showDateRange(final Date current, final Date min, final Date max) {
		DialogHelper.showDatePicker(this, current, min, max, newDate -> {
			final TripExportPresenter presenter = this.getPresenter();
			// A null date leaves the end date unchanged.
			if (newDate != null)
			{
				presenter.state.setEndDate(newDate);
			}
		});
	}

	@Override
	public final void showDefaultDates(final Date current, final Date min, final Date max) {

		DialogHelper.showDatePicker(this, current, min, max, newDate -> {
			final TripExportPresenter presenter = this.getPresenter();
			// A null date leaves the start date unchanged.
			if (newDate != null)
			{
				presenter.state.setStartDate(newDate);
			}
		});
	}

	@Override
	public final void showAlert(final int index, @StringRes final int title, final String message) {
		Timber.d("Showing dialog to edit %s", index);

		// Runs once the entered address is accepted. It trims the value and holds the model's
		// lock, so the size check and the add or set happen together.
		final Action1<String> callback = result -> {
			final TripExportPresenter presenter = this.getPresenter();
			Timber.d("Setting new value for index %s", index);
			synchronized (presenter.state) {
				final ExportModel model = presenter.state;
				final String value = result.trim();
				// An index past the last position appends; otherwise the entry at that index is
				// replaced. Example: size 1 and index 1 gives 0 < 1, so the value is appended,
				// while index 0 replaces the only address.
				if ((model.recipients.size() - 1) < index) {
					Timber.d("Adding at end (size %s, index %s)", model.recipients.size(), index);
					model.recipients.add(value);
				} else {
					Timber.d("Replacing at index (size %s, index %s)", model.recipients.size(), index);
					model.recipients.set(index, value);
				}
				model.updateRecipientItems();
				model.publishState();
			}
		};

		final Dialog dialog = DialogHelper.createLayoutDialog(this, title, R.string.commonOk, R.string.commonCancel,
			null, R.layout.dialog_with_edittext);
		final TextView button = (TextView) dialog.findViewById(R.id.positive_button);
		final EditText field = (EditText) dialog.findViewById(R.id.edit_text);
		// The field uses the email input type. message is null when adding, which leaves the field
		// empty.
		field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		field.setText(message);
		field.setSelection(field.getText().length());
		// The OK button goes through EmailValidationListener, which is given the callback and the
		// dialog.
		button.setOnClickListener(EmailValidationListener.create(field, this, dialog, callback));
		dialog.show();
	}

	@Override
	public final void showSelectedVehicle(final ExportVehicleVO vehicle) {
		final Intent i = VehicleListActivity.createIntent(this, vehicle);
		// This request code comes back unchanged in onActivityResult, together with the list's
		// result code.
		this.startActivityForResult(i, 1002);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the result is queued in the model
		final ExportVehicleVO selectedVehicle = (data != null) && data.hasExtra("p_vehicle")
			? ExportVehicleVO.class.cast(data.getExtras().getParcelable("p_vehicle")) : null;
		final TripExportPresenter presenter = this.getPresenter();
		// Every result is queued whatever its request code, with a null vehicle when none was
		// returned.
		presenter.state.pendingResults.add(new MvpAction(requestCode, resultCode, selectedVehicle));
	}

	@Override
	public final void showEmptyMessage(@StringRes final int message) {
		DialogHelper.showMessageDialog(this, message, null, true);
	}

	@Override
	public final void showExportSuccess() {
		// RESULT_OK replaces the RESULT_CANCELED set in onCreate before the screen closes.
		this.setResult(Activity.RESULT_OK);
		this.finish();
	}
}
