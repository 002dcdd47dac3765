/*
 * Wires the five views of EditNoteActivity by resource id and clears them again on unbind. The
 * parent binding handles the rest of the activity.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.editnote;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

/**
 * View binding implementation for the edit trip note view.
 */
public class EditNoteActivity_ViewBinding extends GenericActivity_ViewBinding {
    private EditNoteActivity target;

    @UiThread
    public EditNoteActivity_ViewBinding(EditNoteActivity target, View view) {
        super(target, view);
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the
        // view has a different type, so layout changes surface at bind time.
        target.editText = Utils.findRequiredViewAsType(view, R.id.edit_text, "field 'editText'", EditText.class);
        target.characterCountTextView = Utils.findRequiredViewAsType(view, R.id.free_character_count, "field 'characterCountTextView'", TextView.class);
        target.toolbarTitleTextView = Utils.findRequiredViewAsType(view, R.id.toolbarTitleTextView, "field 'toolbarTitleTextView'", TextView.class);
        target.toolbarCancelButton = Utils.findRequiredViewAsType(view, R.id.toolbarCancelTextView, "field 'toolbarCancelButton'", TextView.class);
        target.toolbarSaveButton = Utils.findRequiredViewAsType(view, R.id.toolbarSaveButton, "field 'toolbarSaveButton'", Button.class);
    }

    @Override
    public void unbind() {
        EditNoteActivity target = this.target;
        // A second unbind fails fast instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.characterCountTextView = null;
        target.toolbarTitleTextView = null;
        target.toolbarCancelButton = null;
        target.toolbarSaveButton = null;

        // The parent bindings are released after this class has cleared its own fields.
        super.unbind();
    }
}
