/*
 * State held by MessagePresenter: notification origin and toolbar mode (1 or 2).
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

public final class MessageState extends BaseMvpModel {
    boolean fromNotification;
    int toolbarMode;

}
