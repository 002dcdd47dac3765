package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.editnote;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

/**
 * Defines the view state for the edit trip note view.
 */
public final class EditNoteState extends BaseMvpModel {

    /**
     * String resource id of the headline, set by the presenter.
     */
    int titleResId;
}
