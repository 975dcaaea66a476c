/*
 * Static helpers that report errors either as long toasts or as Log.e entries. The Exception
 * variants take their text from getMessage and print the stack trace to standard error, and the
 * logging variants write an empty string when the message is null or empty.
 */
package com.dalsaren.quickbloxchat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class ErrorUtils {

    public static void showError(Context context, Exception e) {
        String message = null;
        // A null or empty message shows no toast at all, but the stack trace is still printed.
        if (!TextUtils.isEmpty(e.getMessage())) message = e.getMessage();
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        e.printStackTrace();
    }

    public static void showError(Context context, String error)
      {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
    }

    public static Toast getErrorToast(Context context, String error)
      {
        return Toast.makeText(context, error, Toast.LENGTH_LONG);
    }

    public static void logError(String tag, Exception e)
      {
        Log.e(tag, !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "", e);
    }

    public static void logError(String tag, String msg)
      {
        Log.e(tag, !TextUtils.isEmpty(msg) ? msg : "");
    }

    public static void logError(Exception e)
      {
        e.printStackTrace();
    }
}
