/*
 * Click handler for the add-vehicle button that starts the setup screen. It uses the intent built
 * once in onCreateView, which carries the back-to-main extras, and reuses that same intent on
 * every click.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import android.content.Intent;
import android.view.View;

final class OpenSetupClickListener implements View.OnClickListener {

    private final DashboardFragment fragment;
    private final Intent intent;

    private OpenSetupClickListener(DashboardFragment fragment, final Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    public static View.OnClickListener create(DashboardFragment fragment, Intent intent) {
        return new OpenSetupClickListener(fragment, intent);
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(intent);
    }

}
