/*
 * Hooks for the start and end of each session-restoring attempt.
 */
package com.dalsaren.quickbloxchat.core;

public interface ApplicationSessionStateCallback {
    void onStartSessionRecreation();
    void onFinishSessionRecreation(final boolean success);
}
