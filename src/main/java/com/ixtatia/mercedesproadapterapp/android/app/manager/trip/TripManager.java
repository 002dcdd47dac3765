/*
 * Declares the trip operations: paging, counting, syncing, merging, renaming, retyping, deleting,
 * exporting and fetching trips. All but two of them return an Action and deliver their results
 * through Callback2 callbacks. getTripCount and findTrip instead return their value directly to
 * the caller. CancelableTripProcess is an Action whose run() only raises a cancelled flag, which
 * code holding the object can read.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Action;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface TripManager {
    /**
     * The page arrives as an ArrayList through succCall. There is no failure callback, unlike the
     * merge and edit operations below.
     */
    Action getTripPage(int start, int count, Callback2<ArrayList<TripVO>> succCall);

    /**
     * Returns synchronously, with no Action or callback, unlike getTripPage.
     */
    int getTripCount();

    /**
     * Delivers plain strings, not TripVO objects, and has no error callback.
     */
    Action getTrips(Callback2<List<String>> succCall);

    /**
     * Returns the TripVO directly on the calling thread rather than through a callback.
     */
    TripVO findTrip(String vin);

    /**
     * A single Callback2 of Void signals completion; there is no separate error callback here.
     */
    Action syncTrips(Callback2<Void> callback2);

    //可取消的处理，取消后设置已取消标记
    class CancelableTripProcess implements Action {
        private String tag = "CancelableProcess";
        /**
         * Only run() sets this to true, and nothing in this class resets it, so an instance stays
         * cancelled once run.
         */
        public boolean cancelled;

        /**
         * run() is final, so subclasses cannot make cancelling do anything beyond raising the
         * flag. It stops no work by itself.
         */
        @Override
        public final void run() {
            cancelled = true;
        }
    }

    /**
     * Value passed to the mergeTrips success callback. SUGGEST_SYNC is still a success, while
     * failures go to the error callback instead.
     */
    public enum MergeResult {
        OK,
        SUGGEST_SYNC,
    }

    /**
     * Success and failure arrive through separate callbacks, with failures reported as
     * CommonManagerError.
     */
    Action getExportVehicles(UserVO unitVO, Callback2<List<ExportVehicleVO>> succCall, Callback2<CommonManagerError> failCall);


    /**
     * 合并行程
     */
    Action mergeTrips(final List<TripVO> items,
                      final String newName,
                      final Callback2<MergeResult> successCallback,
                      final Callback2<CommonManagerError> errorCallback);

    /**
     * 关联行程
     */
    Action getMergedTrips(final TripVO rootTrip,
                     final Callback2<ArrayList<TripVO>> successCallback,
                     final Callback2<CommonManagerError> errorCallback);

    /**
     * 更改行程类型
     */
    Action setTripPurpose(final TripVO rootTrip,
                          final TripType type,
                          final Callback2<TripVO> successCallback,
                          final Callback2<CommonManagerError> errorCallback);


    /**
     * 重命名行程
     */
    Action setTripName(final TripVO rootTrip,
                      final String newName,
                      final Callback2<TripVO> successCallback,
                      final Callback2<CommonManagerError> errorCallback);

    /**
     * 删除行程
     */
    Action deleteMergedTrips(final TripVO trip, final List<TripVO> trips,
                       final Callback2<Void> successCallback,
                       final Callback2<CommonManagerError> errorCallback);



    /**
     * 导出行程
     */
    Action exportTrips(@NonNull final UserVO user,
                       @NonNull final List<String> vins,
                       @NonNull final List<TripType> tripTypes,
                       final Date startDate,
                       final Date endDate,
                       @Nullable final ExportVehicleVO selectedVehicle,
                       final Callback2<Void> successCallback,
                       final Callback2<CommonManagerError> errorCallback);

    /**
     * Works by trip id and answers through callbacks, unlike findTrip, which returns
     * synchronously.
     */
    Action fetchTrip(final String tripId,
                   final Callback2<TripVO> successCallback,
                   final Callback2<CommonManagerError> errorCallback);

    //更新行程
    Action setTripDescription(final TripVO rootTrip,
                      final String newName,
                      final Callback2<TripVO> successCallback,
                      final Callback2<CommonManagerError> errorCallback);
}
