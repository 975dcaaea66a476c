// Stands in for the QuickBlox chat SDK's one-to-one chat: sent messages go to the history of the private dialog of the pair.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class QBPrivateChat {

    private final int opponentId;
    private boolean closed;

    public QBPrivateChat(int opponentId) {
        this.opponentId = opponentId;
    }

    /**
     * Nothing is sent over a connection; the message joins the pair's private dialog history, else
     * NotConnectedException is thrown.
     */
    public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        QBUser user = QBChatService.getInstance().user;
        if (closed || user == null) throw new SmackException.NotConnectedException();
        for (QBDialog dialog : QBChatService.dialogs) {
            if (dialog.getType() == QBDialogType.PRIVATE && dialog.getOccupants().contains(user.getId()) && dialog.getOccupants().contains(opponentId)) {
                QBChatService.messages.get(dialog.getDialogId()).add(message);
                return;
            }
        }
        throw new SmackException.NotConnectedException("no private dialog with " + opponentId);
    }

    public void close() {
        closed = true;
    }
}
