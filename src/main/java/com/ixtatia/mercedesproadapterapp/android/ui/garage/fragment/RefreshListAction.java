/*
 * Stateless singleton action sent by GarageListPresenter.refreshList; on the list view it calls
 * showNoVehicles, so a refresh shows the empty-list state.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import net.grandcentrix.thirtyinch.ViewAction;

/**
 * A {@link ViewAction} implementation for emitting the refresh list operation
 */

final class RefreshListAction implements ViewAction<GarageListView> {
    private static final RefreshListAction instance = new RefreshListAction();

    public static ViewAction getInstance() {
        return instance;
    }

    private RefreshListAction() {

    }

    @Override
    public void call(final GarageListView view) {
        view.showNoVehicles();
    }
}
