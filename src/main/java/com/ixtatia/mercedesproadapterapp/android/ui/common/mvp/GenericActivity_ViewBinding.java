/*
 * Binds and releases GenericActivity's two optional toolbar views in the form ButterKnife expects
 * of a binding class. The constructor looks both views up by id under the given root view and
 * leaves a field null when the layout has no such view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixtatia.mercedesproadapterapp.android.R;

public class GenericActivity_ViewBinding implements Unbinder {

    private GenericActivity activity;

    @UiThread
    public GenericActivity_ViewBinding(GenericActivity activity, View view) {
        this.activity = activity;
        activity.actionBarTitle = butterknife.internal.Utils.findOptionalViewAsType(view, R.id.toolbarTitleTextView, "field 'actionBarTitle'",
                TextView.class);
        activity.toolbarTop = butterknife.internal.Utils.findOptionalViewAsType(view, R.id.toolbar_top, "field 'toolbarTop'", Toolbar.class);
    }

    @Override
    public void unbind() {
        GenericActivity activity = this.activity;
        // A second unbind finds the activity already cleared and returns, so repeated calls are
        // harmless.
        if (activity == null) {
            return;
        }
        this.activity = null;
        activity.actionBarTitle = null;
        activity.toolbarTop = null;
    }
}
