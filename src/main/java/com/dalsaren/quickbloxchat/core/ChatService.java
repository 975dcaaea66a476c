package com.dalsaren.quickbloxchat.core;

import android.content.Context;
import android.util.Log;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

/**
 * The app's entry to the QuickBlox chat: sign-in, the current user and their dialogs.
 */
public class ChatService {

    private static final String TAG = ChatService.class.getSimpleName();
    /**
     * Created on the first getInstance call and kept for the process. It holds no state of its
     * own, so every call reaches the same QBChatService.
     */
    private static ChatService instance;

    public static ChatService getInstance() {
        if (instance == null) {
            instance = new ChatService();
        }
        return instance;
    }

    /**
     * Returns true when the chat service was not yet initialised and had to be.
     */
    public static boolean initIfNeed(Context context) {
        // QBChatService.init runs only once. A true result tells the caller the chat service
        // started fresh here.
        if (!QBChatService.isInitialized()) {
            QBChatService.init(context);
            Log.d(TAG, "Initialise QBChatService");
            return true;
        }
        return false;
    }

    public void login(QBUser user, QBEntityCallbackImpl callback) {
        QBChatService.getInstance().login(user, callback);
    }

    public void getDialogs(QBEntityCallbackImpl<ArrayList<QBDialog>> callback) {
        QBChatService.getInstance().getChatDialogs(callback);
    }

    public QBUser getCurrentUser() {
        return QBChatService.getInstance().getUser();
    }
}
