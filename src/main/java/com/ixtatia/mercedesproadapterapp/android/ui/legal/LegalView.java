/*
 * View contract for the legal screen: start a PDF share and learn when it ended.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.legal;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

public interface LegalView extends TiView {

    /**
     * sends (shares) generated PDF dialog
     */
    void sharePdf();

    /**
     * Has calls delivered on the main thread, because sharing ends on a computation thread.
     */
    @CallOnMainThread
    void onShareFinished();
}
