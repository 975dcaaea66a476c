/*
 * A chat conversation that can send a QuickBlox message and release itself; both calls may fail
 * with XMPP errors.
 */
package com.dalsaren.quickbloxchat.core;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public interface Chat {

    void release() throws XMPPException;

    void sendMessage(QBChatMessage qbChatMessage) throws XMPPException, SmackException.NotConnectedException;
}
