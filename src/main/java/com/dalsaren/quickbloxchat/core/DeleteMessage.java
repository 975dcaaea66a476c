/*
 * Callback to delete a message, given its list position, ids and view.
 */
package com.dalsaren.quickbloxchat.core;

import android.view.View;

public interface DeleteMessage {
    public void deleteMessage(int position, String messageId, String dialogId, View view);
}
