/*
 * Checks network connectivity and clears WebView cookies, each choosing a platform API by Android
 * version.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.CookieManager;

public final class NetworkUtils2 {

    public static boolean isNetworkConnected(final ConnectivityManager connectivityManager) {
        final boolean connected;
        // From Android M on only the active network is asked; before that only the Wi-Fi and
        // mobile networks are checked, so a connection of another type such as Ethernet counts as
        // disconnected there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnected();
        } else {
            final NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final boolean connectedWiFi = wifiNetwork != null && wifiNetwork.isConnected();

            final NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            final boolean connectedMobile = mobileNetwork != null && mobileNetwork.isConnected();

            connected = connectedWiFi || connectedMobile;
        }

        return connected;
    }

    public static void clearCookies() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // This call removes cookies asynchronously with no callback, so cookies may remain
            // right after it returns; older versions use the synchronous call.
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
    }
}
