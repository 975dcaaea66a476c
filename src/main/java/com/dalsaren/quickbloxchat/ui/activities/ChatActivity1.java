/*
 * Fragment that lists a private dialog's history and sends new messages through a Chat. The view
 * is built in onViewCreated. The chat is set up in onActivityCreated when the session is already
 * active, or in onFinishSessionRecreation after a new sign-in succeeds. setUpChat creates the
 * PrivateChatImpl and loads the history into the adapter, which sendMessage also appends to.
 * onDestroyView releases the chat.
 */
package com.dalsaren.quickbloxchat.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.brarazo.quickbloxsamplecomplete.R;
import com.dalsaren.quickbloxchat.core.Chat;
import com.dalsaren.quickbloxchat.core.PrivateChatImpl;
import com.dalsaren.quickbloxchat.utils.ErrorUtils;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallbackImpl;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen of the dialog given as the "dialog" argument: its messages and a field to send one.
 * The chat and its history are set up once the chat session is active, after a restored process
 * once BaseFragment has signed in again.
 */
public class ChatActivity1 extends BaseFragment {
    private static final String TAG = ChatActivity1.class.getSimpleName();
    private EditText messageEditText;
    private ArrayAdapter<String> adapter;
    /**
     * Null until setUpChat runs, which is why onDestroyView checks it before releasing.
     */
    private Chat chat;
    private QBDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog must be passed as a Serializable under "dialog"; setUpChat reads this field
        // later.
        dialog = (QBDialog) getArguments().getSerializable("dialog");
        messageEditText = (EditText) view.findViewById(R.id.message_et);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.messages_list)).setAdapter(adapter);
        view.findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the session is not yet active, setup waits for onFinishSessionRecreation instead.
        if (isSessionActive()) {
            setUpChat();
        }
    }

    @Override
    public void onFinishSessionRecreation(boolean success) {
        // A restored screen may already be gone when the chat sign-in answers.
        if (success && isAdded()) {
            setUpChat();
        }
    }

    private void setUpChat() {
        chat = new PrivateChatImpl(dialog);
        // History bodies are appended in the order the list arrives, after whatever the adapter
        // already holds.
        QBChatService.getInstance().getDialogMessages(dialog, new QBEntityCallbackImpl<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> messages, Bundle args) {
                for (QBChatMessage message : messages) {
                    adapter.add(message.getBody());
                }
            }

            @Override
            public void onError(List<String> errors) {
                ErrorUtils.showError(getActivity(), "load chat history errors: " + errors);
            }
        });
    }

    private void sendMessage() {
        String text = messageEditText.getText().toString();
        // Only a fully empty field is skipped; text made only of spaces is still sent.
        if (text.isEmpty()) {
            return;
        }
        QBChatMessage message = new QBChatMessage();
        message.setBody(text);
        try {
            chat.sendMessage(message);
        } catch (XMPPException | SmackException.NotConnectedException e) {
            ErrorUtils.showError(getActivity(), e);
            // On a send error the text stays in the field and nothing is added to the list.
            return;
        }
        // The message shows locally only after sendMessage returned without an exception.
        messageEditText.setText("");
        adapter.add(text);
    }

    @Override
    public void onDestroyView() {
        // The chat is closed before the base class tears down the view; a failure to close is only
        // logged.
        try {
            if (chat != null) {
                chat.release();
            }
        } catch (XMPPException e) {
            ErrorUtils.logError(TAG, e);
        }
        super.onDestroyView();
    }
}
