/*
 * Click handler that DialogHelper.createLayoutDialog attaches to the negative button: it dismisses
 * the dialog first and then runs the optional callback.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.app.Dialog;
import android.view.View;

import rx.functions.Action0;

final class DismissAndNotifyListener implements View.OnClickListener
{
	private final Dialog dialog;

	private final Action0 callback;

	private DismissAndNotifyListener(Dialog dialog, Action0 callback)
	{
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		// A null callback is allowed, so the negative button then only closes the dialog.
		if (null != callback)
		{
			callback.call();
		}
	}

	public static View.OnClickListener create(Dialog dialog, Action0 callback)
	{
		return new DismissAndNotifyListener(dialog, callback);
	}
}
