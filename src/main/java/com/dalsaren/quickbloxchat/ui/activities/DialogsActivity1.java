/*
 * Fragment that loads the user's chat dialogs, keeps those that include the admin, and hands over
 * to a ChatActivity1 fragment. The admin id comes from stored preferences. The fragment opens the
 * first matching dialog, or creates a private dialog with the admin when none match. Every network
 * result is checked with isAdded before it touches the screen. From onViewCreated until
 * onDestroyView it registers a local receiver for push events that only logs the message, and a
 * successful session recreation reloads the dialogs.
 */
package com.dalsaren.quickbloxchat.ui.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brarazo.quickbloxsamplecomplete.R;
import com.dalsaren.quickbloxchat.core.ChatService;
import com.dalsaren.quickbloxchat.core.DialogListenerCallBack;
import com.dalsaren.quickbloxchat.pushnotifications.Consts;
import com.dalsaren.quickbloxchat.pushnotifications.PlayServicesHelper;
import com.dalsaren.quickbloxchat.ui.adapters.DialogsAdapter;
import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBGroupChatManager;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

public class DialogsActivity1 extends BaseFragment{
    /**
     * Log tag shared by the push receiver.
     */
    private static final String TAG = DialogsActivity1.class.getSimpleName();
    private ListView dialogsListView;
    private ProgressBar progressBar;

    private PlayServicesHelper playServicesHelper;
    protected DialogsAdapter adapter;
    private int dialogCount;

    //Push receiver that logs the data of incoming push events
    private BroadcastReceiver mPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra(Consts.EXTRA_MESSAGE);
            Log.i(TAG, "Receiving event new-push-event" + " with data: " + message);

        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        playServicesHelper = new PlayServicesHelper(getActivity());
        // getView() returns the layout inflated in onCreateView, so both lookups succeed here.
        // They must run before getDialogs, which shows progressBar.
        dialogsListView = (ListView)getView().findViewById(R.id.roomsList);
        progressBar = (ProgressBar)getView().findViewById(R.id.progressBar);

        // Pairs with the unregister in onDestroyView, so the receiver only listens while this view
        // exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mPushReceiver,
                new IntentFilter(Consts.NEW_PUSH_EVENT));
        getDialogs();
    }

    @Override
    public void onDestroyView() {
        // Unregistering goes through the same LocalBroadcastManager singleton that the receiver
        // was registered with.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mPushReceiver);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialogs_activity, container, false);

    }

    // Chat Dialog- Get the dialogs with the admin, or create one if there is none.
    private void getDialogs() {
        progressBar.setVisibility(View.VISIBLE);
        Log.e("DialogsActivity1", "getDialogs");

        //get AdminId for Quickblox
        final int adminId = Integer.parseInt(PrefConnect.readString(getActivity(), "quickbloxadminid", ""));

        ChatService.getInstance().getDialogs(new QBEntityCallbackImpl<ArrayList<QBDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBDialog> dialogs, Bundle params) {
                // The user may have left the chat screen before the answer came.
                if (!isAdded())
                    return;
                progressBar.setVisibility(View.GONE);
                Log.e("DialogsActivity1", "getDialogs======onSuccess");

                // The filtering below changes the callback's list in place.
                for (int i = 0; i < dialogs.size(); i++) {
                    // Keeps only dialogs where the admin is one of the first two occupants (a
                    // dialog may have fewer), so each remaining entry is a conversation with the admin.
                    List<Integer> occupants = dialogs.get(i).getOccupants();
                    // Example: adminId 42 and occupants [7, 42, 13] give subList [7, 42], which
                    // contains 42, so the dialog is kept. Occupants [7] give min(2, 1) = 1 and
                    // subList [7], so the dialog is removed. contains boxes adminId and compares
                    // with equals.
                    if (!occupants.subList(0, Math.min(2, occupants.size())).contains(adminId)) {
                        dialogs.remove(i);
                        // Removing shifts the next dialog into index i, so stepping back makes the
                        // loop check it rather than skip it.
                        i--;
                    }

                }
                if(dialogs.size() > 0){
                    // This is reached only with at least one dialog left, which buildListView
                    // needs for its position 0.
                    buildListView(dialogs);
                }else {
                    Toast.makeText(getActivity(),"Create Dialog",Toast.LENGTH_LONG).show();
                    QBDialog dialogToCreate = new QBDialog();
                    dialogToCreate.setType(QBDialogType.PRIVATE);
                    // The occupant list holds only the admin id.
                    dialogToCreate.setOccupantsIds(getUserId(adminId));
                    QBChatService.getInstance().getGroupChatManager().createDialog(dialogToCreate, new QBEntityCallbackImpl<QBDialog>() {
                        @Override
                        public void onSuccess(QBDialog dialog, Bundle args) {
                            if (!isAdded())
                                return;
                            Fragment chatActivity = new ChatActivity1();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dialog", dialog);
                            chatActivity.setArguments(bundle);
                            // replace with getId() swaps this fragment out of its own container
                            // for the chat fragment. The new dialog is passed under the same
                            // "dialog" key that buildListView uses.
                            getActivity().getSupportFragmentManager().beginTransaction().replace(getId(),
                                    chatActivity, "chatActivity").commit();
                        }

                        @Override
                        public void onError(List<String> errors) {
                            if (!isAdded())
                                return;
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage("dialog creation errors: " + errors).create().show();
                        }
                    });
                }
            }

            @Override
            public void onError(List<String> errors) {
                if (!isAdded())
                    return;
                progressBar.setVisibility(View.GONE);
                Log.e("DialogsActivity1", "getDialogs======onError");

                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("get dialogs errors: " + errors).create().show();
            }
        });
    }

    /**
     * Builds no list. It wraps the given dialogs in a DialogListenerCallBack and immediately opens
     * position 0, so the first dialog left after filtering is the one shown. The callback keeps a
     * reference to the caller's list, not a copy.
     */
    void buildListView(final List<QBDialog> dialogs){
        DialogListenerCallBack dialogListenerCallBack = new DialogListenerCallBack() {
            @Override
            public void openChat(int position) {
                // Indexes the captured list, so position must be within its bounds.
                QBDialog dialog = dialogs.get(position);
                Fragment chatActivity = new ChatActivity1();
                Bundle bundle = new Bundle();
                bundle.putSerializable("dialog", dialog);
                chatActivity.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(getId(), chatActivity, "chatActivity").commit();
            }
        };
        dialogListenerCallBack.openChat(0);

    }

    /**
     * Deletes a dialog on the server by id. Success shows a toast, and errors are only logged.
     */
    private void deleteChat(final String dialogId) {
        QBGroupChatManager groupChatManager = QBChatService.getInstance().getGroupChatManager();
        groupChatManager.deleteDialog(dialogId, new QBEntityCallbackImpl<Void>() {
            @Override
            public void onSuccess() {
                Toast.makeText(getActivity(), "Conversation deleted Successfully.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(List<String> errors) {
                Log.e("Delete Dialog Error", ""+errors);
            }
        });
    }

    /**
     * Has an empty body, so nothing happens when recreation starts.
     */
    public void onStartSessionRecreation() {

    }

    public void onFinishSessionRecreation(final boolean success) {
        // The session callback can arrive off the main thread, and getDialogs touches the progress
        // bar, so the reload is posted to the UI thread. Nothing is reloaded when success is false,
        // nor when a restored list was already replaced.
        if (!isAdded())
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the final success flag captured from the enclosing call.
                if (success){
                    getDialogs();
                }
            }
        });
    }

    /**
     * Returns one id per user, in the order given, with duplicates kept. An empty list gives an
     * empty result.
     */
    public static ArrayList<Integer> getUserIds(List<QBUser> users) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (QBUser user : users) {
            result.add(user.getId());
        }
        return result;
    }
    /**
     * Wraps a single id in a mutable list, in the form that setOccupantsIds takes.
     */
    public static ArrayList<Integer> getUserId(int userId) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        result.add(userId);
        return result;
    }

}
