/*
 * Decides whether a job's declared constraints can be met right now by querying connectivity and
 * Wi-Fi state. Constraint value 2 requires an active network that is connected or connecting,
 * value 1 requires Wi-Fi to be enabled, and every other value passes.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.firebase.jobdispatcher.JobParameters;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConnectivityConstraintChecker implements ConstraintChecker {
    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-jobservice-");
    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;

    public ConnectivityConstraintChecker(ConnectivityManager connectivityManager,
                                         WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean check(JobParameters jobParameters) {
        boolean result;
        int[] networkTypes = jobParameters.getConstraints();
        // binarySearch below only works on a sorted array.
        Arrays.sort(networkTypes);

        // For example, constraints {1, 2} need both checks to pass; an empty array returns true
        // without querying either manager.
        if (Arrays.binarySearch(networkTypes, 2) >= 0
                && !isMobileAvailable(connectivityManager)) {
            return false;
        }
        if (Arrays.binarySearch(networkTypes, 1) >= 0
                && !isWifiAvailable(wifiManager)) {
            return false;
        }
        result = true;
        return result;
    }

    private static boolean isMobileAvailable(ConnectivityManager connectivityManager) {
        boolean mobileAvailable = false;
        // A null manager or no active network counts as unavailable, so check returns false for
        // value 2.
        if (connectivityManager == null) {
            LOG.warn(
                    new StringBuilder("JobConstraintChecker#isOnline")
                            .append(": ")
                            .append("ConnectivityManager is null").toString());
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                LOG.warn(
                        new StringBuilder("JobConstraintChecker#isOnline")
                                .append(": ")
                                .append("NetworkInfo is null").toString());
            } else {
                // True for any connected or connecting active network, whatever its type.
                mobileAvailable = activeNetwork.isConnectedOrConnecting();
                LOG.info("JobConstraintChecker#isOnline=" + mobileAvailable);
            }
        }
        return mobileAvailable;
    }

    private static boolean isWifiAvailable(WifiManager wifiManager) {
        boolean wifiAvailable = false;
        // A null WifiManager makes value 1 unsatisfiable.
        if (wifiManager == null) {
            LOG.warn(
                    new StringBuilder("JobConstraintChecker#isOnline")
                            .append(": ")
                            .append("WifiManager is null").toString());
        } else {
            // Only whether Wi-Fi is switched on is checked, not whether it is connected.
            wifiAvailable = wifiManager.isWifiEnabled();
            LOG.info("JobConstraintChecker#isOnline=" + wifiAvailable);
        }
        return wifiAvailable;
    }
}
