/*
 * Click handler for the single Ok button of the simple dialogs that DialogHelper builds: it runs
 * an optional callback and then dismisses the dialog.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.app.Dialog;
import android.view.View;

import rx.functions.Action0;

final class ConfirmClickListener implements View.OnClickListener
{
	private final Action0 callback;
	private final Dialog dialog;

	private ConfirmClickListener(final Action0 callback, final Dialog dialog)
	{
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		if(null != callback)
		{
			callback.call();
		}
		// Dismissal comes after the callback, so the callback runs while the dialog is still
		// showing; a null callback just closes it.
		dialog.dismiss();
	}

	public static View.OnClickListener create(final Action0 callback, final Dialog dialog)
	{
		return new ConfirmClickListener(callback, dialog);
	}
}
