// Stands in for Google Cloud Messaging, as on a device without Play services.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        // Always fails. The real register returns a registration id when it succeeds.
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
