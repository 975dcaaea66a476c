// Stands in for the QuickBlox chat SDK's service and, kept in this process, the chat backend it talks to.
package com.quickblox.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class QBChatService {

    // Backend state: user ids by login, dialogs, and messages by dialog id.
    private static final Map<String, Integer> userIds = new HashMap<String, Integer>();
    static final ArrayList<QBDialog> dialogs = new ArrayList<QBDialog>();
    static final Map<String, ArrayList<QBChatMessage>> messages = new HashMap<String, ArrayList<QBChatMessage>>();

    private static QBChatService instance;
    private static boolean initialized;
    QBUser user;
    private final QBGroupChatManager groupChatManager = new QBGroupChatManager();

    public static QBChatService getInstance() {
        if (instance == null) instance = new QBChatService();
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * For tests: an empty backend and a chat service not yet initialised, as in a fresh process.
     */
    public static void reset() {
        userIds.clear();
        dialogs.clear();
        messages.clear();
        instance = null;
        initialized = false;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void fail(QBEntityCallbackImpl<?> callback, String error) {
        callback.onError(Collections.singletonList(error));
    }

    public QBGroupChatManager getGroupChatManager() {
        return groupChatManager;
    }

    public QBUser getUser() {
        return user;
    }

    /**
     * Unlike the SDK, which signs in at the QuickBlox server, any non-empty password is accepted
     * here. Ids are handed out from 1000 in order of first sign-in per login, e.g. the second
     * distinct login gets 1001.
     */
    public void login(final QBUser user, final QBEntityCallbackImpl<?> callback) {
        post(() -> {
            if (user.getLogin() == null || user.getLogin().isEmpty() || user.getPassword() == null || user.getPassword().isEmpty()) {
                fail(callback, "login and password required");
                return;
            }
            if (!userIds.containsKey(user.getLogin())) userIds.put(user.getLogin(), 1000 + userIds.size());
            user.setId(userIds.get(user.getLogin()));
            this.user = user;
            callback.onSuccess();
        });
    }

    public void getChatDialogs(final QBEntityCallbackImpl<ArrayList<QBDialog>> callback) {
        post(() -> {
            if (user == null) {
                fail(callback, "not signed in");
                return;
            }
            ArrayList<QBDialog> result = new ArrayList<QBDialog>();
            for (QBDialog dialog : dialogs) {
                if (dialog.getOccupants().contains(user.getId())) result.add(dialog);
            }
            callback.onSuccess(result, new Bundle());
        });
    }

    public void getDialogMessages(final QBDialog dialog, final QBEntityCallbackImpl<ArrayList<QBChatMessage>> callback) {
        post(() -> {
            ArrayList<QBChatMessage> history = messages.get(dialog.getDialogId());
            if (user == null || history == null) {
                fail(callback, "no such dialog for this user");
                return;
            }
            callback.onSuccess(new ArrayList<QBChatMessage>(history), new Bundle());
        });
    }
}
