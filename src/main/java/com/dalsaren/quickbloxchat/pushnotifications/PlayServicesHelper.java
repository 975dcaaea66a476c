/*
 * Checks Google Play services when constructed and, only if they report SUCCESS, registers the
 * device with GCM on a new background thread. The registration ID is only logged, not kept.
 */
package com.dalsaren.quickbloxchat.pushnotifications;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device for GCM pushes when Google Play services are there.
 */
public class PlayServicesHelper {

    private static final String TAG = PlayServicesHelper.class.getSimpleName();
    /**
     * Held by the background thread for the whole registration.
     */
    private final Activity activity;

    public PlayServicesHelper(Activity activity) {
        this.activity = activity;
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
            registerInBackground();
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    private void registerInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // GoogleCloudMessaging.register blocks on the network, so it runs off the
                    // calling thread. A failure is logged and not retried.
                    String regId = GoogleCloudMessaging.getInstance(activity).register(Consts.PROJECT_NUMBER);
                    Log.i(TAG, "Device registered, registration ID=" + regId);
                } catch (IOException e) {
                    Log.e(TAG, "GCM registration failed: " + e.getMessage());
                }
            }
        }).start();
    }
}
