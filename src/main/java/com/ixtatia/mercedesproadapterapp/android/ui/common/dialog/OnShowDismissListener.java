/*
 * Show handler used by DialogHelper.dismissSafely for a dialog that is not yet showing: the
 * dismiss waits until the dialog is shown and then happens at once.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

final class OnShowDismissListener implements DialogInterface.OnShowListener
{
	private final Dialog dialog;

	@Override
	public void onShow(DialogInterface dialogInterface)
	{
		dialog.dismiss();
	}

	private OnShowDismissListener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	public static DialogInterface.OnShowListener create(Dialog dialog)
	{
		return new OnShowDismissListener(dialog);
	}
}
