/*
 * Static helpers with no shared state: one reports whether Wi-Fi or mobile data is usable, the
 * other gives the date seven days ago as yyyy-MM-dd text.
 */
package com.github.pelravex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility helper methods used in the app.
 */
public class GitHubAPIUtils {

    //Check network connection
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Either network alone suffices; each must be non-null, available and connected or
        // connecting.
        if ((wifiNetwork != null && wifiNetwork.isAvailable() && wifiNetwork.isConnectedOrConnecting())
                || (mobileNetwork != null && mobileNetwork.isAvailable() && mobileNetwork.isConnectedOrConnecting()))
            return true;
        else
            return false;
    }

    //Return last week date in "yyyy-MM-dd" format
    public static String getLastWeekDate() {
        // Subtracts 7 × 86,400,000 ms from now; the default time zone decides which calendar day
        // is printed.
        Date date = new Date(System.currentTimeMillis() - Constants.DAY_IN_MS * 7);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }
}
