package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.editnote;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

/**
 * MVP view interface of the edit trip note activity.
 */
public interface EditNoteView extends TiView {

    /**
     * Repeated calls with the same id are skipped.
     */
    @DistinctUntilChanged
    void showHeadline(int titleResId);

    void finish();

    void returnResult(String text);
}
