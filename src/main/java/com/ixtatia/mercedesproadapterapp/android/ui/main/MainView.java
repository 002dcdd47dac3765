package com.ixtatia.mercedesproadapterapp.android.ui.main;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

/**
 * The main shell as MainPresenter and the drawer drive it. Note the drawer's names: showDialog
 * opens the settings, hideError the help, showError the diagnosis and hideDialog the web-service
 * debug screen.
 */
public interface MainView extends TiView {

    @CallOnMainThread
    void updateTab(TabItem tabItem);

    @CallOnMainThread
    void showUserName(String userName);

    @CallOnMainThread
    void setProgressVisible(boolean visible);

    @CallOnMainThread
    void showLogoutDialog();

    @CallOnMainThread
    void showIgnitionWarning();

    boolean isCarInMotion();

    void showDialog();

    void hideError();

    void showError();

    void hideDialog();
}
