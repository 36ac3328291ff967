/*
 * Stand-in for BugSense's crash-report client (com.bugsense.trace), a service that no package
 * registry serves. It keeps the two calls that the app makes and sends nothing anywhere.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

    private static final String TAG = "BugSenseHandler";

    public static void initAndStartSession(Context context, String apiKey) {
        Log.d(TAG, "crash-report session opened (stand-in, nothing is sent)");
    }

    public static void closeSession(Context context) {
        Log.d(TAG, "crash-report session closed (stand-in)");
    }
}
