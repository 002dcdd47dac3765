/*
 * Ok handler for DialogHelper.showRadioDialog: it reads the checked radio button and reports the
 * option index stored in that button's tag.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import rx.functions.Action1;

final class RadioSelectionListener implements View.OnClickListener
{

	private final RadioGroup radioGroup;

	private final Dialog dialog;

	private final Action1 callback;

	private RadioSelectionListener(final RadioGroup radioGroup, final Dialog dialog, final Action1 callback)
	{
		this.radioGroup = radioGroup;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View view)
	{
		final int checkedId = radioGroup.getCheckedRadioButtonId();
		// getCheckedRadioButtonId returns -1 when nothing is checked, so with no selection the tap
		// does nothing and the dialog stays open.
		if (checkedId >= 0)
		{
			dialog.dismiss();
			if (null != callback)
			{
				// showRadioDialog tags each button with its list index, so choosing the third
				// option passes 2.
				callback.call((Integer) radioGroup.findViewById(checkedId).getTag());
			}
		}
	}

	public static View.OnClickListener create(final RadioGroup radioGroup, final Dialog dialog, final Action1 callback)
	{
		return new RadioSelectionListener(radioGroup, dialog, callback);
	}
}
