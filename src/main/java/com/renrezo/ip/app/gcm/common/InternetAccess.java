/*
 * Reports whether the device currently has a connected network by asking the system
 * ConnectivityManager for the active network.
 */
package com.renrezo.ip.app.gcm.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class InternetAccess {

    private Context context;

    public InternetAccess(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the system gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
