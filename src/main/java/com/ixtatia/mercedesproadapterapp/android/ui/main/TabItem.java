package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * One bottom tab as MainView.updateTab shows it; tabId is the tab's position in the bottom bar.
 */
public final class TabItem {
    public final int tabId;
    @StringRes
    public final int titleRes;
    @DrawableRes
    public final int iconRes;
    public final boolean selected;
    public final boolean enabled;
    public final long badgeCount;

    public TabItem(int tabId, @StringRes int titleRes, @DrawableRes int iconRes, boolean selected,
                   boolean enabled, long badgeCount) {
        this.tabId = tabId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selected = selected;
        this.enabled = enabled;
        this.badgeCount = badgeCount;
    }
}
