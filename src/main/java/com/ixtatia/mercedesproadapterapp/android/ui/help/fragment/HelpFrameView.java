/*
 * View contract of the help fragment. ThirtyInch runs the annotated methods on the main thread,
 * and showAdapterSerial skips a call whose argument matches the previous one.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.help.fragment;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

public interface HelpFrameView extends TiView {

    @CallOnMainThread
    void showCallDialog();

    @CallOnMainThread
    void dialHotline();

    @CallOnMainThread
    @DistinctUntilChanged
    void showAdapterSerial(String adapterSerial);

    @CallOnMainThread
    void sendEmail();

    void openFaq();

}
