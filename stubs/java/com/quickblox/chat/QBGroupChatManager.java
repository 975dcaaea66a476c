// Stands in for the QuickBlox chat SDK's dialog manager: creates and deletes dialogs in the backend stand-in.
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.UUID;

public class QBGroupChatManager {

    public void createDialog(final QBDialog dialog, final QBEntityCallbackImpl<QBDialog> callback) {
        QBChatService.post(() -> {
            QBUser user = QBChatService.getInstance().user;
            if (user == null) {
                QBChatService.fail(callback, "not signed in");
                return;
            }
            // The creator is always an occupant.
            if (!dialog.getOccupants().contains(user.getId())) dialog.getOccupants().add(user.getId());
            // The id is a random UUID made here rather than one the QuickBlox server assigns.
            dialog.setDialogId(UUID.randomUUID().toString());
            QBChatService.dialogs.add(dialog);
            QBChatService.messages.put(dialog.getDialogId(), new ArrayList<QBChatMessage>());
            callback.onSuccess(dialog, new Bundle());
        });
    }

    public void deleteDialog(final String dialogId, final QBEntityCallbackImpl<Void> callback) {
        QBChatService.post(() -> {
            if (QBChatService.messages.remove(dialogId) == null) {
                QBChatService.fail(callback, "no such dialog");
                return;
            }
            QBChatService.dialogs.removeIf(d -> d.getDialogId().equals(dialogId));
            callback.onSuccess();
        });
    }
}
