/*
 * Callback to block a user shown at a list position.
 */
package com.dalsaren.quickbloxchat.core;

import android.view.View;

import com.quickblox.users.model.QBUser;

public interface ChatBlock {
    public void blockUser(int position, QBUser user, View view);
}
