/*
 * Base fragment for the app's MVP screens, built on ThirtyInch's TiFragment. On creation it hands
 * the application component to the subclass before the framework's own onCreate runs, so the
 * subclass can inject what it needs first. It also offers shared helpers: an unknown-error dialog,
 * a connectivity check, and pull-to-refresh wiring. A swipe gesture reaches the presenter's
 * loadData through FragmentRefreshListener, and the fragment ends the spinner with hideRefreshing.
 * The refresh layout is the only state kept here, and both helpers that read it do nothing until
 * setSwipeRefreshLayout has been called.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.NetworkUtils2;

import net.grandcentrix.thirtyinch.TiFragment;
import net.grandcentrix.thirtyinch.TiView;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseFragment<P extends BasePresenter, V extends TiView> extends TiFragment {

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The screens pass presenters declared without their view type, so the presenter bound is the
     * plain BasePresenter and the presenter is handed out here as the screen's own type.
     */
    @Override
    public P getPresenter() {
        return (P) super.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initComponent is called before super.onCreate, so injected fields are already set when
        // TiFragment does its creation work.
        initComponent(DVFAApplication.getComponent(getContext()));
        super.onCreate(savedInstanceState);
    }

    public abstract void initComponent(AppComponent appComponent);

    public final void showUnknownError() {
        // getActivity is null while the fragment is not attached; in that case the call is dropped
        // and no dialog is shown.
        if (this.getActivity() != null) {
            DialogHelper.showMessageDialog(this.getActivity(), R.string.commonErrorUnknownText, null, true);
        }
    }

    public final boolean isNetworkAvailable() {
        // Reads the ConnectivityManager from the fragment's context and leaves the actual
        // connected test to NetworkUtils2.
        return NetworkUtils2.isNetworkConnected((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public final void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        // getDimension returns pixels as a float, which is truncated here, so a dimension of
        // 120.7px becomes a pull distance of 120.
        this.swipeRefreshLayout.setDistanceToTriggerSync((int) this.getResources().getDimension(R.dimen.distanceToTriggerPullToRefresh));
        // From now on each refresh gesture calls the presenter's loadData, and the spinner stays
        // until hideRefreshing is called.
        this.swipeRefreshLayout.setOnRefreshListener(FragmentRefreshListener.create(this));
    }

    public final void hideRefreshing() {
        if (this.swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    // Enabling always applies, but disabling is ignored while a refresh is running, so
    // setRefreshEnabled(false) during a spinning refresh leaves the layout enabled. setEnabled is
    // only called when the state actually changes, and nothing happens without a layout.
    public void setRefreshEnabled(boolean enabled) {
        if (this.swipeRefreshLayout != null) {
            if (enabled || !this.swipeRefreshLayout.isRefreshing()) {
                if (this.swipeRefreshLayout.isEnabled() != enabled) {
                    this.swipeRefreshLayout.setEnabled(enabled);
                } else {
                    // already in the requested state
                    return;
                }
            }
        }
    }
}
