/*
 * A base fragment that restores the chat login when the screen is rebuilt from saved state after
 * the app was backgrounded. onActivityCreated decides whether the session is usable. If it is not,
 * it builds a user from the stored email and password and calls recreateSession. recreateSession
 * shows a spinner, logs in through ChatService, and schedules another attempt on failure.
 * Subclasses override the two session hooks to react to the start and end of each attempt.
 */
package com.dalsaren.quickbloxchat.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.dalsaren.quickbloxchat.common.AppConstant;
import com.dalsaren.quickbloxchat.core.ApplicationSessionStateCallback;
import com.dalsaren.quickbloxchat.core.ChatService;
import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;

import java.util.List;

public class BaseFragment extends Fragment implements ApplicationSessionStateCallback {

    private static final String TAG = BaseFragment.class.getSimpleName();

    private ProgressDialog progressDialog;
    /**
     * True while the fragment may use the chat. It is false while a login is being restored.
     */
    private boolean sessionActive = false;
    private boolean needToRecreateSession = false;
    /**
     * Created on the thread that builds the fragment and used only to post delayed login retries.
     * onDestroy clears it.
     */
    private final Handler handler = new Handler();

    public boolean isSessionActive() {
        return sessionActive;
    }


    // load li thi tra ve StateSavedInstace khi k co là null

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result of initIfNeed decides whether to restore. The login is redone only when it
        // returns true and the fragment comes back with saved state. For example, a fresh start
        // with a null bundle marks the session active at once.
        boolean isBackgrounded = ChatService.initIfNeed(getActivity());
        if (isBackgrounded && savedInstanceState != null) {
            needToRecreateSession = true;
        } else {
            sessionActive = true;
        }
        if (needToRecreateSession) {
            needToRecreateSession = false;
            Log.d(TAG, "Need to restore chat connection");
            final QBUser user = new QBUser();
            // Credentials come from preferences under "email" and "password". A missing value
            // becomes the empty string, and the login is still attempted.
            String email = PrefConnect.readString(getActivity(), "email", AppConstant.EMPTY_STRING);
            user.setLogin(email);
            user.setPassword(PrefConnect.readString(getActivity(), "password", AppConstant.EMPTY_STRING));
            recreateSession(user);
        }
    }

    private void recreateSession(final QBUser user) {
        // The session is marked inactive first, so isSessionActive reports false until the login
        // callback succeeds.
        sessionActive = false;
        // The start hook runs on every attempt, including each retry, so a subclass may see it
        // many times.
        onStartSessionRecreation();
        showProgressDialog();

        ChatService.getInstance().login(user, new QBEntityCallbackImpl() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Chat login onSuccess");
                // The dialog is dropped after dismissal, so a later restore builds a fresh one in
                // showProgressDialog.
                progressDialog.dismiss();
                progressDialog = null;
                sessionActive = true;
                onFinishSessionRecreation(true);
            }

            @Override
            public void onError(List list) {
                Log.d(TAG, "Chat login onError: " + list);
                // A screen that is gone tries no more.
                if (!isAdded())
                    return;
                Toast toast = Toast.makeText(getActivity(), "Error in the recreate session request, trying again in " + "3 seconds.. Check you internet connection.", Toast.LENGTH_SHORT);
                toast.show();
                // Retries every 3000 ms with no limit until login succeeds or the screen is
                // destroyed; the progress dialog stays shown meanwhile.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recreateSession(user);
                    }
                }, 3000);
                // The failure hook fires after the next attempt is already queued. A subclass
                // therefore sees false and then another start about three seconds later.
                onFinishSessionRecreation(false);
            }
        });
    }

    @Override
    public void onStartSessionRecreation() {

    }

    @Override
    public void onFinishSessionRecreation(boolean success) {

    }

    @Override
    public void onDestroy() {
        // A pending retry and the progress dialog go with the screen.
        handler.removeCallbacksAndMessages(null);
        // The dialog is null if no restore ran or the last login succeeded, so it is checked
        // before dismissing.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ChatService.getInstance().getCurrentUser();
        super.onSaveInstanceState(outState);
    }

    private void showProgressDialog() {
        // The dialog is reused across retries: a failed attempt leaves it in place, and show is
        // simply called again on the same instance.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Restoring chat session...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.show();
    }

}
