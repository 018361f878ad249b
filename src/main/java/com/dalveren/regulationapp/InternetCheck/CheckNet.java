/*
 * Answers true only when the system reports an active network that is connected right now; it does
 * not check that the web service itself can be reached.
 */
package com.dalveren.regulationapp.InternetCheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens whether a network is connected before they call the web service.
 */
public class CheckNet {
    public static boolean IsInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, as StandIn.disconnect arranges in the tests, and that
        // counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
