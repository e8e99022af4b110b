/*
 * Stand-in for the Splunk MINT crash-report SDK, which is not served by any package registry here.
 * It reports nothing: it only lets NewsApplication start its session as it does on a device.
 */
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i("Mint", "crash-report session started (stand-in)");
    }
}
