/*
 * Maps each navigation drawer selection to an action: opening the drawer, calling a MainView
 * method on the presenter's view, or logging out through the presenter. It reaches the drawer and
 * the presenter through the MainActivity passed to create. It returns true for the cases that end
 * in break and false for the default path.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.support.design.widget.NavigationView;
import android.view.Gravity;
import android.view.MenuItem;

import com.ixtatia.mercedesproadapterapp.android.R;

final class DrawerItemClickListener implements NavigationView.OnNavigationItemSelectedListener {

    private final MainActivity activity;

    private DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static NavigationView.OnNavigationItemSelectedListener create(MainActivity activity) {
        return new DrawerItemClickListener(activity);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // result is set on every path. Only the default branch gives false, and it is reached both
        // by unknown ids and by falling through from the webservice case.
        boolean result;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The home id opens the drawer, while the default branch closes it.
                activity.drawerLayout.openDrawer(Gravity.START);
                result = true;
                break;
            case R.id.action_settings:
                // The presenter's view is cast to MainView, so getView must return a MainView here
                // or the cast throws ClassCastException.
                final MainView settingsView = ((MainView) activity.getPresenter().getView());
                settingsView.showDialog();
                result = true;
                break;
            case R.id.action_help:
                final MainView helpView = ((MainView) activity.getPresenter().getView());
                helpView.hideError();
                result = true;
                break;
            case R.id.action_logout:
                final MainPresenter presenter = activity.getPresenter();
                presenter.logout();
                result = true;
                break;
            case R.id.action_diagnosis:
                final MainView diagnosisView = ((MainView) activity.getPresenter().getView());
                diagnosisView.showError();
                result = true;
                break;
            case R.id.action_webservice:
                final MainView webserviceView = ((MainView) activity.getPresenter().getView());
                webserviceView.hideDialog();
                // falls through: closes the drawer and reports the item as not handled
            default:
                activity.drawerLayout.closeDrawer(Gravity.START);
                result = false;
                break;
        }

        return result;
    }
}
