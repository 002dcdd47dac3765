package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.app.Dialog;
import android.view.View;

import rx.b.a_2;

/**
 * Unlike the other click listeners, this runs the callback before dismissing. A null callback only
 * dismisses.
 */
final class ConfirmClickListener implements View.OnClickListener
{
	private final a_2 callback;
	private final Dialog dialog;

	private ConfirmClickListener(final a_2 callback, final Dialog dialog)
	{
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		final a_2 callback = this.callback;
		final Dialog dialog = this.dialog;
		if(null != callback)
		{
			callback.a();
		}
		dialog.dismiss();
	}

	public static View.OnClickListener create(final a_2 callback, final Dialog dialog)
	{
		return new ConfirmClickListener(callback, dialog);
	}
}
