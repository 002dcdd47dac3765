/*
 * The contract between TripDetailPresenter and the trip detail screen. Most state setters carry
 * the ThirtyInch annotations that run them on the main thread and drop a call whose arguments
 * repeat the previous one. finish and the three show methods at the end carry neither annotation.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

/**
 * MVP view interface of the trip detail view.
 */
public interface TripDetailView extends TiView {

    /**
     * Not annotated, so it runs on whatever thread calls it. Both FinishViewAction and handleEdit
     * use it.
     */
    void finish();

    @CallOnMainThread
    @DistinctUntilChanged
    void showState(TripDetailState state);

    @CallOnMainThread
    @DistinctUntilChanged
    void setLoading(boolean loading);

    /**
     * position is 1-based as passed from renderView, and total is the trip count.
     */
    @CallOnMainThread
    @DistinctUntilChanged
    void setPagerState(boolean ready, boolean loading, int position, int total);

    @CallOnMainThread
    @DistinctUntilChanged
    void setNextEnabled(boolean enabled);

    @CallOnMainThread
    @DistinctUntilChanged
    void setPrevEnabled(boolean enabled);

    /**
     * Takes the presenter's dialog request and is marked NonNull. It is called on every render.
     */
    @CallOnMainThread
    @DistinctUntilChanged
    void showViewError(@NonNull DialogState dialogState);

    @CallOnMainThread
    @DistinctUntilChanged
    void resetView();

    /**
     * Lacks both annotations, so each call runs on the caller's thread and is never skipped as a
     * repeat.
     */
    void showHeader(int titleResId, int subtitleResId, String text, int iconResId);

    void showTrip(TripVO trip);

    void showTripType(TripType tripType);
}
