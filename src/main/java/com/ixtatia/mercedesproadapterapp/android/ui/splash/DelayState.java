/*
 * Holds the flag for whether the splash delay has elapsed; each setDelayElapsed call stores it and
 * calls publishState.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

final class DelayState extends BaseMvpModel {

    boolean delayElapsed = false;

    public final void setDelayElapsed(final boolean elapsed) {
        delayElapsed = elapsed;
        publishState();
    }
}
