package com.ixtatia.mercedesproadapterapp.android.ui.help.fragment;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

/**
 * adapterSerial holds whatever SessionManager.getUserId returns, and updateView shows it as the
 * adapter serial.
 */
public final class HelpViewState extends BaseMvpModel {

    public String adapterSerial;

}
