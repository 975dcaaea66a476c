/*
 * Launcher screen that signs a member in against the app's web service and then into QuickBlox
 * chat. A stored "isLogin" flag skips the form and goes straight to chatLogin with the saved email
 * and password. Otherwise attemptLogin validates the form, posts the credentials, stores the
 * returned profile in PrefConnect and calls chatLogin. chatLogin opens MainActivity whatever the
 * chat sign-in result.
 */
package com.nordalio.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalsaren.quickbloxchat.core.ChatService;
import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.BaseModel;
import com.nordalio.app.models.UserModel;
import com.nordalio.app.utils.AlertMaker;
import com.nordalio.app.utils.AppUrls;
import com.nordalio.app.utils.AppUtils;
import com.qb.gson.Gson;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sign-in screen and the app's launcher; a member already signed in goes straight to MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText mEmail, mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrefConnect.readBoolean(this, "isLogin", false)) {
            // The return skips setContentView, so on this path the screen never shows its layout
            // and the view fields stay null.
            chatLogin(PrefConnect.readString(this, "email", ""), PrefConnect.readString(this, "password", ""));
            return;
        }
        setContentView(R.layout.activity_login);
        mEmail = (EditText) findViewById(R.id.email_et);
        mPassword = (EditText) findViewById(R.id.password_et);
        Button loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
    }

    private void attemptLogin() {
        // Only the email is trimmed; the password is taken exactly as typed.
        final String email = mEmail.getText().toString().trim();
        final String password = mPassword.getText().toString();
        // Email is checked before password, so each tap marks only the first failing field.
        if (!AppUtils.checkEmail(email)) {
            mEmail.setError("Please enter a valid email");
            return;
        }
        if (!AppUtils.isValidPassword(password)) {
            mPassword.setError("Password must be at least 6 characters");
            return;
        }
        UserModel userModel = new UserModel();
        userModel.email = email;
        userModel.password = password;
        userModel.device_type = "android";
        JSONObject object = null;
        try {
            // Gson turns the model into JSON text, which is parsed back into the JSONObject that
            // hitPost takes.
            object = new JSONObject(new Gson().toJson(userModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebServiceManager serviceManager = new WebServiceManager(this, AppUrls.APP_LOGIN, new WebServiceListener() {
            @Override
            public void getServerValues(String serverResult, int webServiceType) {
                try {
                    BaseModel userResult = new Gson().fromJson(serverResult, BaseModel.class);
                    // The message is compared with the success constant ignoring case; any other
                    // message is shown to the member in a popup.
                    if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                        JSONObject data = new JSONObject(serverResult).getJSONObject("data");
                        // onCreate reads these keys on the next launch. Email and password are
                        // stored as entered so that the chat sign-in can use them there.
                        PrefConnect.writeBoolean(LoginActivity.this, "isLogin", true);
                        PrefConnect.writeString(LoginActivity.this, "userid", data.getString("userid"));
                        PrefConnect.writeString(LoginActivity.this, "username", data.getString("username"));
                        PrefConnect.writeString(LoginActivity.this, "gender", data.getString("gender"));
                        PrefConnect.writeString(LoginActivity.this, "token", data.getString("token"));
                        PrefConnect.writeString(LoginActivity.this, "quickbloxadminid", data.getString("quickbloxadminid"));
                        PrefConnect.writeString(LoginActivity.this, "email", email);
                        PrefConnect.writeString(LoginActivity.this, "password", password);
                        chatLogin(email, password);
                    } else {
                        AlertMaker.showPopup(LoginActivity.this, userResult.getMessage(), getString(R.string.ok));
                    }
                } catch (Exception e) {
                    // A missing data field or an unparsable answer lands here and is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void getError(int error, int webServiceType) {
            }
        });
        serviceManager.hitPost(object);
    }

    /**
     * Signs in to the coach chat with the member's credentials, then opens the main screen.
     */
    private void chatLogin(String email, String password) {
        QBUser user = new QBUser();
        user.setLogin(email);
        user.setPassword(password);
        // Both onSuccess and onError open the main screen, so a failed chat sign-in does not keep
        // the member on this screen.
        ChatService.getInstance().login(user, new QBEntityCallbackImpl() {
            @Override
            public void onSuccess() {
                openMain();
            }

            @Override
            public void onError(List errors) {
                openMain();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish() removes this screen, so Back from MainActivity does not return to the login
        // form.
        finish();
    }
}
