/*
 * Click handler for the close button of an InfoDialogFragment; a tap cancels the fragment's dialog
 * rather than dismissing it.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener
{
	final InfoDialogFragment fragment;

	CloseButtonListener(InfoDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view)
	{
		fragment.getDialog().cancel();
	}
}
