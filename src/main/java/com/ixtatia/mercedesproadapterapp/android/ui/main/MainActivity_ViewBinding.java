/*
 * Connects MainActivity's view fields to the views of its layout and later releases them. The
 * constructor lets the base binding handle its own fields first, then looks up each of the twenty
 * fields by id in the given root view. unbind reverses this, clearing these fields before the base
 * class clears its own. The binding holds the activity only between these two calls.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

public class MainActivity_ViewBinding extends GenericActivity_ViewBinding {
    /**
     * The activity whose fields are bound. unbind sets it to null, which marks the binding as
     * cleared.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View view) {
        // The base binding is set up first, so inherited view fields are ready before this class
        // assigns its own.
        super(target, view);
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is not in the layout or
        // the view has another type, and the quoted field name goes into that message. Fields kept
        // as plain View use findRequiredView, which checks only that the view is present.
        target.mainContentLayout = Utils.findRequiredViewAsType(view, R.id.main_content, "field 'mainContentLayout'", ViewGroup.class);
        target.toolbarTop = Utils.findRequiredViewAsType(view, R.id.toolbar_top, "field 'toolbarTop'", Toolbar.class);
        target.toolbarBottom = Utils.findRequiredViewAsType(view, R.id.toolbar_bottom, "field 'toolbarBottom'", Toolbar.class);
        target.toolbarBottomChildLayout = Utils.findRequiredViewAsType(view, R.id.toolbarBottomTabLayout, "field 'toolbarBottomChildLayout'", ViewGroup.class);
        target.drawerLayout = Utils.findRequiredViewAsType(view, R.id.navigation_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(view, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.activityRootLayout = Utils.findRequiredViewAsType(view, R.id.main_root_layout, "field 'activityRootLayout'", ViewGroup.class);
        target.toolbarEditButton = Utils.findRequiredViewAsType(view, R.id.toolbarEditButton, "field 'toolbarEditButton'", TextView.class);
        target.toolbarExportButton = Utils.findRequiredViewAsType(view, R.id.toolbarExportButton, "field 'toolbarExportButton'", ImageView.class);
        target.toolbarInfoButton = Utils.findRequiredViewAsType(view, R.id.toolbarInfoButton, "field 'toolbarInfoButton'", ImageView.class);
        target.toolbarCancelButton = Utils.findRequiredView(view, R.id.toolbarCancelButton, "field 'toolbarCancelButton'");
        target.toolbarSelectAllButton = Utils.findRequiredView(view, R.id.toolbarSelectAllButton, "field 'toolbarSelectAllButton'");
        target.actionBarTitle = Utils.findRequiredViewAsType(view, R.id.toolbarTitleTextView, "field 'actionBarTitle'", TextView.class);
        target.toolbarBottomMergeLayout = Utils.findRequiredViewAsType(view, R.id.toolbarBottomMergeLayout, "field 'toolbarBottomMergeLayout'", ViewGroup.class);
        target.toolbarTopMergeLayout = Utils.findRequiredViewAsType(view, R.id.toolbarTopMergeLayout, "field 'toolbarTopMergeLayout'", ViewGroup.class);
        target.toolbarTopStandardLayout = Utils.findRequiredViewAsType(view, R.id.toolbarTopStandardLayout, "field 'toolbarTopStandardLayout'", ViewGroup.class);
        target.customDrawerIcon = Utils.findRequiredView(view, R.id.custom_drawer_icon, "field 'customDrawerIcon'");
        target.toolbarSelectTitleTextView = Utils.findRequiredViewAsType(view, R.id.toolbarSelectTitleTextView, "field 'toolbarSelectTitleTextView'", TextView.class);
        target.toolbarMergeButton = Utils.findRequiredView(view, R.id.toolbarBottomMergeButton, "field 'toolbarMergeButton'");
        target.toolbarChangeTripTypeButton = Utils.findRequiredView(view, R.id.toolbarBottomChangeTripTypeButton, "field 'toolbarChangeTripTypeButton'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy lets the fields be cleared after the binding drops its own reference.
        this.target = null;

        // Nulling the fields drops the activity's references to its views, so view code called
        // after unbind sees null. isDrawerOpen and closeDrawer in MainActivity check for that.
        target.mainContentLayout = null;
        target.toolbarTop = null;
        target.toolbarBottom = null;
        target.toolbarBottomChildLayout = null;
        target.drawerLayout = null;
        target.navigationView = null;
        target.activityRootLayout = null;
        target.toolbarEditButton = null;
        target.toolbarExportButton = null;
        target.toolbarInfoButton = null;
        target.toolbarCancelButton = null;
        target.toolbarSelectAllButton = null;
        target.actionBarTitle = null;
        target.toolbarBottomMergeLayout = null;
        target.toolbarTopMergeLayout = null;
        target.toolbarTopStandardLayout = null;
        target.customDrawerIcon = null;
        target.toolbarSelectTitleTextView = null;
        target.toolbarMergeButton = null;
        target.toolbarChangeTripTypeButton = null;

        // The base class clears its own fields last, reversing the constructor's order.
        super.unbind();
    }
}
