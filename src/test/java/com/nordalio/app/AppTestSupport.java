package com.nordalio.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalio.app.activities.LoginActivity;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the app's tests: the stand-in server, waiting for answers and signing in.
 */
public final class AppTestSupport {

    public static final String MEMBER_EMAIL = "anna@nordalio.example";
    public static final String MEMBER_PASSWORD = "fitness1";
    /** What a screen shows for an answer that does not read as the service's reply. */
    public static final String NOT_VALID_ANSWER = "Json you are getting is not valid";

    /**
     * Starts the stand-in server once (pointing the app's settings at it) and gives it a fresh state.
     */
    public static StandInServer startServer() {
        StandInServer server = StandInServer.shared();
        server.reset();
        return server;
    }

    /**
     * Runs the main looper until the condition holds; the app's requests answer on other threads.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // A ten-second wall-clock limit. After it, the test fails naming what it waited for.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-thread work that background answers have posted, before the condition
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            try {
                // A short pause gives the request threads time before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test.
                throw new AssertionError(e);
            }
        }
    }

    /** The message of the AlertMaker dialog on screen, if any. */
    public static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, hence the isShowing check. A dialog without
        // alert_message gives null.
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.alert_message);
        return message == null ? null : message.getText().toString();
    }

    /** Waits for the AlertMaker dialog with this message and closes it with its button. */
    public static void closeMessage(final String message) {
        idleUntil("the message " + message, () -> message.equals(shownMessage()));
        // Assumes the message dialog is the latest dialog and presses its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    }

    public static LoginActivity submitLogin(String email, String password) {
        // setup() brings the activity to resumed before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_et)).setText(email);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /**
     * Signs the sample member in through LoginActivity and starts the MainActivity it opens.
     */
    public static MainActivity signedInMain() {
        return signedInMainController().get();
    }

    public static ActivityController<MainActivity> signedInMainController() {
        final LoginActivity login = submitLogin(MEMBER_EMAIL, MEMBER_PASSWORD);
        // LoginActivity finishes after starting MainActivity, so finishing marks the end of
        // sign-in.
        idleUntil("sign-in", login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Main is built from the intent LoginActivity started, so it sees the same extras.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
