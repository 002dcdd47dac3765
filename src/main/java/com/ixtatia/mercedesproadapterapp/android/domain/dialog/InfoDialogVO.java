package com.ixtatia.mercedesproadapterapp.android.domain.dialog;

import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.R;

/**
 * Value object for an info dialog that works with a detail view layout.
 */
public final class InfoDialogVO {

    /**
     * String for dialog title.
     */
    public String title;

    /**
     * Dialog layout id of detail view layout.
     */
    public int layoutResId;

    /**
     * View to show in info dialog
     */
    public View view;

    /**
     * Optional text for dialog content.
     */
    public String text;

    /**
     * Optional multiline message for dialog content
     */
    public String message;

    /**
     * Constructor for all mandatory properties. The message is not set here and can be added separately if needed.
     */
    public InfoDialogVO(String title, String text) {
        // Every instance starts with the coupling layout. Callers that need a different detail
        // view overwrite layoutResId after construction. view and message stay null until they are
        // set.
        this.title = title;
        // default layout
        layoutResId = R.layout.infodialog_command_dongle_coupling;
        this.text = text;
    }

}
