/*
 * Wraps a QBPrivateChat addressed to whichever occupant of a dialog is not the signed-in user, and
 * forwards the Chat calls to it.
 */
package com.dalsaren.quickbloxchat.core;

import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * A one-to-one chat with the dialog's other occupant.
 */
public class PrivateChatImpl implements Chat {

    private final QBPrivateChat privateChat;

    public PrivateChatImpl(QBDialog dialog) {
        // Picks the opponent. With occupants [5, 9] and current user 5, the first id matches and 9
        // is taken. equals compares the Integer values, and a signed-in user is needed because its
        // id is read here.
        Integer opponentId = dialog.getOccupants().get(0);
        if (opponentId.equals(ChatService.getInstance().getCurrentUser().getId())) {
            opponentId = dialog.getOccupants().get(1);
        }
        privateChat = new QBPrivateChat(opponentId);
    }

    @Override
    public void release() throws XMPPException {
        privateChat.close();
    }

    @Override
    public void sendMessage(QBChatMessage qbChatMessage) throws XMPPException, SmackException.NotConnectedException {
        privateChat.sendMessage(qbChatMessage);
    }
}
