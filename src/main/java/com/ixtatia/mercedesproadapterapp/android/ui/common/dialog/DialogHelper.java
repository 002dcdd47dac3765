package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Helping class for showing dialogs.
 */
public final class DialogHelper
{
	/**
	 * Shows dialog with a custom positive button and a "Cancel" button.
	 * The dialog is not cancelable (by tapping outside or by back button).
	 *
	 * @param context     Context to show dialog.
	 * @param messageRes  Dialog message id (string.xml).
	 * @param positiveRes Positive button text id (string.xml).
	 * @param positive    Callback when the positive button is tapped.
	 * @param negative    Negative callback, called when "Cancel" is tapped (if not null).
	 */
	public static Dialog showConfirmDialog(@NonNull Context context, @StringRes int messageRes, @StringRes int positiveRes,
						@Nullable Action0 positive, @Nullable Action0 negative)
	{
		// The layout's radio group is left empty here. Only the message and the two buttons are
		// used, and Cancel dismisses before calling negative when it is not null.
		final Dialog dialog = createLayoutDialog(context, messageRes, positiveRes, R.string.commonCancel, negative,
			R.layout.dialog_with_radiogroup);
		final TextView ok = (TextView) dialog.findViewById(R.id.positive_button);
		dialog.findViewById(R.id.radio_group);
		// Dismisses first, then runs positive if it is not null.
		ok.setOnClickListener(DismissOnClickListener.create(dialog, positive));

		dialog.show();
		return dialog;
	}

	/**
	 * Shows error dialog with "Retry" button.
	 * If reason is null, a generic send-data error message is shown.
	 *
	 * @param context  Context to show dialog.
	 * @param reason   the common manager error reason to display or null for a generic message
	 * @param positive Callback when "Retry" button is tapped.
	 * @param negative Callback when "Cancel" button is tapped, if not null.
	 */
	public static Dialog showErrorDialog(@NonNull Context context, @Nullable CommonManagerError.Reason reason,
			@Nullable Action0 positive, @Nullable Action0 negative)
	{
		// A reason brings its own message text. Null falls back to the generic send-data message.
		final int messageRes = (reason != null) ? reason.errorMessageTextResId : R.string.tripDetailSendDataToServerErrorText;
		return showConfirmDialog(context, messageRes, R.string.commonRetry, positive, negative);
	}

	/**
	 * Shows dialog with Cancel/Ok options and custom title.
	 *
	 * @param context      Context to show dialog.
	 * @param titleRes    Title resource id.
	 * @param messageRes    Dialog message id (string.xml).
	 * @param positive    Callback when "Ok" button is tapped.
	 * @param negative    Callback when "Cancel" button is tapped.
	 * @param positiveRes Positive button text resource id.
	 * @param negativeRes Negative button text resource id.
	 */
	public static Dialog showTitledConfirmDialog(@NonNull Context context, @StringRes int titleRes, @StringRes int messageRes,
			@StringRes int positiveRes, @StringRes int negativeRes, @Nullable Action0 positive, @Nullable Action0 negative)
	{
		final Dialog dialog = createLayoutDialog(context, messageRes, positiveRes, negativeRes, negative, R.layout.dialog_with_radiogroup);
		final TextView ok = (TextView) dialog.findViewById(R.id.positive_button);
		dialog.findViewById(R.id.radio_group);
		// Uses the same order as the plain confirm dialog: dismiss, then the callback.
		ok.setOnClickListener(DismissWithCallbackListener.create(dialog, positive));

		// The title is made visible explicitly because the same layout is also shown without a
		// title.
		final TextView title = (TextView) dialog.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(titleRes);

		dialog.show();
		return dialog;
	}

	/**
	 * Shows dialog with single "Ok" button.
	 *
	 * @param context      Context to show dialog.
	 * @param textId      Text id (string.xml).
	 * @param callback    Callback if "Ok" button is tapped.
	 * @param cancelValue if true, dialog can be closed by clicking outside of its bounds.
	 */
	public static Dialog showMessageDialog(@NonNull Context context, @StringRes int textId, @Nullable Action0 callback,
						final boolean cancelValue)
	{
		final Dialog dialog = createMessageDialog(context, textId, callback, cancelValue);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows dialog with single "Ok" button.
	 *
	 * @param context      Context to show dialog.
	 * @param text      Text.
	 * @param callback    Callback if "Ok" button is tapped.
	 */
	public static Dialog showTextDialog(@NonNull Context context, final String text, @Nullable Action0 callback)
	{
		final Dialog dialog = createSimpleDialog(context, text, callback, false);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows dialog with single "Ok" button and custom title.
	 *
	 * @param context      Context to show dialog.
	 * @param titleRes    Title resource id.
	 * @param messageRes    Dialog message id (string.xml).
	 */
	public static Dialog showTitledMessageDialog(@NonNull Context context, @StringRes int titleRes, @StringRes int messageRes,
			@Nullable Action0 callback)
	{
		// Unlike showMessageDialog, this variant is always cancelable by back press or an outside
		// tap.
		final Dialog dialog = createMessageDialog(context, messageRes, callback, true);
		final TextView title = (TextView) dialog.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(titleRes);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows wait dialog with progress spinner.
	 *
	 * @param context Context to show dialog.
	 * @return the dialog
	 */
	public static Dialog showProgressDialog(final Context context, @StringRes int stringRes)
	{
		// No button is added, and applyDialogWidth makes the dialog non-cancelable, so only code
		// can close it, for example dismissSafely.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_with_progress);
		applyDialogWidth(context, dialog);
		final TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText(stringRes);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows radio dialog with Cancel/Ok options.
	 *
	 * @param context      Context to show dialog.
	 * @param messageRes   Message resource id.
	 * @param options      List of String options to be used as a data source for radios.
	 * @param current      The index of the current value from options.
	 * @param callback     This callback is called with the selected index when the user pressed Ok
	 * @param cancelUpdate the cancel callback.
	 */
	public static Dialog showRadioDialog(@NonNull Context context, @StringRes int messageRes, @NonNull List<String> options, int current,
										 @Nullable Action1<Integer> callback, @Nullable Action0 cancelUpdate)
	{

		final Dialog dialog = createLayoutDialog(context, messageRes, R.string.commonOk, R.string.commonCancel, cancelUpdate, R.layout.dialog_with_radiogroup);
		// Already set by createLayoutDialog. The user has to pick Ok or Cancel.
		dialog.setCancelable(false);
		final TextView positiveButton = (TextView) dialog.findViewById(R.id.positive_button);
		final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);
		// The listener reads the checked button at click time, so it can be attached before the
		// buttons exist.
		positiveButton.setOnClickListener(RadioSelectionListener.create(radioGroup, dialog, callback));
		RadioButton selected = null;
		RadioButton radioButton;
		for (int index = 0; index < options.size(); index++)
		{
			radioButton = new RadioButton(context);
			// The tag carries the option index that RadioSelectionListener passes to callback; the
			// view id is not that index.
			radioButton.setTag(index);
			radioButton.setText(options.get(index));
			if (index == current)
			{
				selected = radioButton;
			}
			radioGroup.addView(radioButton);
		}
		// If current is outside 0..size-1, nothing is checked, and Ok does nothing until the user
		// picks an option.
		if (selected != null)
		{
			// Must come after addView, since RadioGroup gives an id to a child that has none only
			// when the child is added.
			radioGroup.check(selected.getId());
		}
		dialog.show();

		return dialog;
	}

	/**
	 * Create simple dialog with single "Ok" button.
	 */
	@NonNull
	private static Dialog createSimpleDialog(@NonNull Context context, final String text, @Nullable Action0 callback, boolean cancelable)
	{
		final Dialog dialog = new Dialog(context);
		// The final setCancelable call below decides the end state.
		dialog.setCancelable(false);
		// requestWindowFeature has to come before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_simple);
		applyDialogWidth(context, dialog);
		final TextView ok = (TextView) dialog.findViewById(R.id.positive_button);
		final TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText(text);
		ok.setText(R.string.commonOk);
		ok.setOnClickListener(ConfirmClickListener.create(callback, dialog));
		// Must stay after applyDialogWidth, which resets cancelable to false.
		dialog.setCancelable(cancelable);
		return dialog;
	}

	@NonNull
	private static Dialog createMessageDialog(@NonNull Context context, @StringRes int textId, @Nullable Action0 callback, boolean cancelable)
	{
		return createSimpleDialog(context, context.getString(textId), callback, cancelable);
	}

	/**
	 * Create a layout dialog.
	 */
	@NonNull
	public static Dialog createLayoutDialog(@NonNull final Context context, @StringRes final int textId, @StringRes final int positiveText,
											@StringRes final int negativeText, @Nullable final Action0 callback, int layout)
	{
		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		applyDialogWidth(context, dialog);
		final TextView ok = (TextView) dialog.findViewById(R.id.positive_button);
		final TextView cancel = (TextView) dialog.findViewById(R.id.negative_button);
		final TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText(textId);
		ok.setText(positiveText);
		cancel.setText(negativeText);
		// Only the negative button gets a listener here; callers attach the positive one. A null
		// callback just dismisses.
		cancel.setOnClickListener(DismissAndNotifyListener.create(dialog, callback));
		return dialog;
	}

	/**
	 * Sizes the window to 90% of the screen width with wrapped height; for example, a 1080 px wide
	 * screen gives 972 px. Also forces the dialog non-cancelable, so any other setting must be
	 * applied afterwards.
	 */
	private static void applyDialogWidth(@NonNull Context context, @NonNull Dialog dialog)
	{
		final int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
		final Window window = dialog.getWindow();
		window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setCancelable(false);
	}

	/**
	 * Dismiss dialog safely in any case, whether "show()" already called on it or not.
	 */
	public static void dismissSafely(@Nullable Dialog dialog)
	{
		// Null is ignored.
		if (dialog != null)
		{
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
			else
			{
				// A dialog not yet shown is dismissed as soon as it appears. This replaces any
				// OnShowListener set earlier.
				dialog.setOnShowListener(OnShowDismissListener.create(dialog));
			}
		}
	}

	/**
	 * Shows date picker with valid date range.
	 *
	 * @param context  Activity context.
	 * @param current  select date in picker.
	 * @param minDate  minimum allowed date.
	 * @param maxDate  maximum allowed date.
	 * @param listener listener awaiting {@link Date} with user selection.
	 */
	public static void showDatePicker(Context context, @Nullable final Date current, @Nullable final Date minDate,
									  @Nullable final Date maxDate, @NonNull final Action1<Date> listener)
	{
		// Without current, the picker starts at today.
		Calendar calendar = Calendar.getInstance();
		if (current != null)
		{
			calendar.setTime(current);
		}
		final DatePickerListener datePickerListener = new DatePickerListener();
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog takes.
		final DatePickerDialog sendMailDialog = new DatePickerDialog(context, datePickerListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		final DatePicker datePicker = sendMailDialog.getDatePicker();

		// Bounds are epoch milliseconds; a null bound leaves that side open.
		if (minDate != null)
		{
			datePicker.setMinDate(minDate.getTime());
		}
		if (maxDate != null)
		{
			datePicker.setMaxDate(maxDate.getTime());
		}

		// Fires on every dismissal, including cancel. The date is read from datePickerListener at
		// that moment, so it is null if no date was set.
		sendMailDialog.setOnDismissListener(OnDismissCallbackListener.create(listener, datePickerListener));
		sendMailDialog.show();
	}

	/**
	 * Holds the last date set in the picker; it stays null until onDateSet runs.
	 */
	static final class DatePickerListener implements DatePickerDialog.OnDateSetListener
	{
		Date date;
		final Calendar calendar = Calendar.getInstance();

		@Override
		public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day)
		{
			// set keeps the time of day from getInstance, so the time fields are cleared. For
			// example, month 2 and day 5 give March 5 at 00:00:00.000 local time.
			calendar.set(year, month, day);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			date = calendar.getTime();
		}
	}
}
