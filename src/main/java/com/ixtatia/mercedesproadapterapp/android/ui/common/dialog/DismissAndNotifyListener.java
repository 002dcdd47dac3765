package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.app.Dialog;
import android.view.View;

import rx.b.a_2;

/**
 * Cancel handler from createLayoutDialog. It dismisses first, then runs the callback if it is not
 * null.
 */
final class DismissAndNotifyListener implements View.OnClickListener
{
	private final Dialog dialog;

	private final a_2 callback;

	private DismissAndNotifyListener(Dialog dialog, a_2 callback)
	{
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v)
	{
		final Dialog dialog = this.dialog;
		final a_2 callback = this.callback;
		dialog.dismiss();
		if (null != callback)
		{
			callback.a();
		}
	}

	public static View.OnClickListener create(Dialog dialog, a_2 callback)
	{
		return new DismissAndNotifyListener(dialog, callback);
	}
}
