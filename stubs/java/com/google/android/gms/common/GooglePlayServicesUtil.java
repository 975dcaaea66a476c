// Stands in for Google Play services' availability check, as on a device without Play services.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        // A fixed answer whatever the device. The real check returns SUCCESS when Play services
        // are usable.
        return ConnectionResult.SERVICE_MISSING;
    }
}
