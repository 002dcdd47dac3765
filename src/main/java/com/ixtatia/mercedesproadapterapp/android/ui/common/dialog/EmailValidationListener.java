/*
 * Click handler that accepts an e-mail address typed into an EditText. An empty or invalid entry
 * shows a short toast and keeps the dialog open. A valid entry dismisses the dialog and passes the
 * text to the callback.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.EmailUtils;

import rx.functions.Action1;

public final class EmailValidationListener implements View.OnClickListener
{

	private final EditText emailField;

	private final Context context;

	private final Dialog dialog;

	private final Action1 callback;

	private EmailValidationListener(final EditText emailField, final Context context, final Dialog dialog, final Action1 callback)
	{
		this.emailField = emailField;
		this.context = context;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(final View view)
	{
		String email = emailField.getText().toString();
		// The empty check short-circuits, so EmailUtils.isValidEmail is never given an empty
		// string.
		if (TextUtils.isEmpty(email) || !EmailUtils.isValidEmail(email))
		{
			Toast.makeText(context, R.string.commonDialogEMailInvalid, Toast.LENGTH_SHORT).show();
		}
		else
		{
			dialog.dismiss();
			if (null != callback)
			{
				// The raw Action1 receives exactly the text read from the field, without trimming.
				callback.call(email);
			}
		}
	}

	public static View.OnClickListener create(final EditText emailField, final Context context, final Dialog dialog, final Action1 callback)
	{
		return new EmailValidationListener(emailField, context, dialog, callback);
	}
}
