/*
 * Dialog fragment that shows a title, a body and a close button. newInstance keeps the
 * InfoDialogVO in a field and copies its title, layout id, button text and message into the
 * arguments. onCreate rebuilds the VO from those arguments when the field is empty, and
 * onCreateView then fills fragment_info_dialog from it. The body is picked in this order: a
 * positive layout id, else a supplied view, else a default layout that holds the message.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.dialog.InfoDialogVO;

/**
 * Content comes from the field set by newInstance. Its title, layout and texts are also kept in the
 * fragment arguments, so a fragment recreated after rotation or a process restore shows them again
 * (a supplied view can't be kept).
 */
public final class InfoDialogFragment extends DialogFragment
{
	/**
	 * Set by newInstance or rebuilt in onCreate; if it is still null, onCreateView returns the
	 * bare layout with nothing filled in.
	 */
	private InfoDialogVO data ;

	public static InfoDialogFragment newInstance(final InfoDialogVO data)
	{
		final InfoDialogFragment fragment = new InfoDialogFragment() ;
		fragment.data = data ;
		final Bundle args = new Bundle() ;
		args.putString("title", data.title) ;
		// layoutResId is stored as an int, so a missing key reads back as 0, which onCreateView
		// treats as no layout.
		args.putInt("layoutResId", data.layoutResId) ;
		args.putString("text", data.text) ;
		args.putString("message", data.message) ;
		fragment.setArguments(args) ;
		return fragment ;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		final Dialog dialog = super.onCreateDialog(savedInstanceState) ;
		// The fragment draws its own title TextView, so the window title bar is removed; this has
		// to happen before the dialog's content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		return dialog ;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View root = inflater.inflate(R.layout.fragment_info_dialog, container, false) ;
		if(null != root)
		{
			final InfoDialogVO data = this.data ;
			if(null != data)
			{
				final TextView title = (TextView) root.findViewById(R.id.title) ;
				final ViewGroup holder = (ViewGroup) root.findViewById(R.id.content_placeholder) ;
				final Button close = (Button) root.findViewById(R.id.button_close) ;


				// A null title is shown as empty text.
				title.setText(data.title != null ? data.title : "");

				final LayoutInflater compatInflater = LayoutInflater.from(getActivity()) ;
				// Example: layoutResId 0 with a null view falls through to the default layout,
				// which shows the message, or empty text if the message is null.
				if(data.layoutResId > 0)
				{
					// With attachToRoot set to true, the inflated layout is added straight into
					// the placeholder.
					compatInflater.inflate(data.layoutResId, holder, true) ;
				}
				else if(null != data.view)
				{
					holder.addView(data.view) ;
				}
				else
				{
					// Inflated with attachToRoot set to false so the returned view is the layout
					// root, whose text1 child holds the message; it is then added to the
					// placeholder explicitly.
					final ViewGroup customView = (ViewGroup) compatInflater.inflate(R.layout.infodialog_default_layout, holder, false) ;
					final TextView message = (TextView) customView.findViewById(android.R.id.text1) ;
					message.setText(null != data.message ? data.message : "") ;
					holder.addView(customView) ;
				}
				close.setText(data.text) ;
				close.setOnClickListener(new CloseButtonListener(this));
			}
		}
		return root ;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState) ;
		final Bundle args = getArguments() ;
		if(null == this.data && null != args)
		{
			// Runs only when the field is empty, so a fragment from newInstance keeps its original
			// VO, including any view.
			this.data = new InfoDialogVO(args.getString("title"), args.getString("text")) ;
			this.data.layoutResId = args.getInt("layoutResId") ;
			this.data.message = args.getString("message") ;
		}
	}
}
