package com.brarazo.quickbloxsamplecomplete;

/**
 * Holds the app's custom permission names.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission required to receive messages from GCM
     */
    public static final String C2D_MESSAGE="com.brarazo.quickbloxsamplecomplete.permission.C2D_MESSAGE";
  }
}
