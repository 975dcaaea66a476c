/*
 * Constants for GCM push handling: a project number, an intent extra key, a service name, a log
 * label and prefixes, and the name of a new-push event.
 */
package com.dalsaren.quickbloxchat.pushnotifications;

public class Consts {

    //GCM
    public static final String PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";
    public static final String EXTRA_MESSAGE = "message";
    public static final String GCM_INTENT_SERVICE = "GcmIntentService";
    public static final String GCM_NOTIFICATION = "GCM Notification";
    public static final String GCM_RECEIVED = "Received: ";
    public static final String GCM_DELETED_MESSAGE = "Deleted messages on server: ";
    public static final String GCM_SEND_ERROR = "Send error: ";
    public static final String NEW_PUSH_EVENT = "new-push-event";
}
