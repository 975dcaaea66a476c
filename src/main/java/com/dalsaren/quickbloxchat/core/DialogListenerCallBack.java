package com.dalsaren.quickbloxchat.core;

/**
 * Receives clicks on dialog list items.
 */
public interface DialogListenerCallBack {

    /**
     * Open chat callback
     *
     * @param position position of item, which was clicked
     */
    public void openChat(int position);
}
