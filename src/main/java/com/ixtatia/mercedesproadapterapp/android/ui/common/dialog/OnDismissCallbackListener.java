/*
 * Dismiss handler for the date picker from DialogHelper.showDatePicker: on any dismissal it passes
 * the date last stored by the shared DatePickerListener to the caller's callback.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.content.DialogInterface;

import rx.functions.Action1;

final class OnDismissCallbackListener implements DialogInterface.OnDismissListener
{
	private final Action1 callback;
	private final DialogHelper.DatePickerListener holder;

	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		// holder.date stays null when the picker is dismissed without a date being set, so the
		// callback must accept null as a cancel.
		callback.call(holder.date);
	}

	private OnDismissCallbackListener(
			Action1 callback,
			DialogHelper.DatePickerListener holder)
	{
		this.callback = callback;
		this.holder = holder;
	}

	public static DialogInterface.OnDismissListener create(
			Action1 callback,
			DialogHelper.DatePickerListener holder)
	{
		return new OnDismissCallbackListener(callback, holder);
	}
}
