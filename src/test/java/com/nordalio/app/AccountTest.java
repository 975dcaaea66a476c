/*
 * Robolectric tests of signing in, logging out and editing the profile, run on an 800dp-tall
 * screen against StandInServer, which is reset before each test. They read results from the
 * activity started next, the values PrefConnect stored, and the AlertMaker dialog on screen. The
 * stored and fields helpers join several values with | so that one assertion checks them all, in
 * order.
 */
package com.nordalio.app;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalsaren.quickbloxchat.core.ChatService;
import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.google.gson.JsonArray;
import com.nordalio.app.activities.LoginActivity;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.standin.StandInServer;
import com.quickblox.chat.QBChatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.StringJoiner;

import static com.nordalio.app.AppTestSupport.MEMBER_EMAIL;
import static com.nordalio.app.AppTestSupport.MEMBER_PASSWORD;
import static com.nordalio.app.AppTestSupport.closeMessage;
import static com.nordalio.app.AppTestSupport.idleUntil;
import static com.nordalio.app.AppTestSupport.shownMessage;
import static com.nordalio.app.AppTestSupport.submitLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in, logout and the profile against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class AccountTest {

    /**
     * These are the preference keys written at sign-in, in the order of the expected values in
     * signInStoresTheMemberAndOpensMain.
     */
    private static final String[] KEYS = {"userid", "username", "gender", "email", "password", "quickbloxadminid"};

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void signInStoresTheMemberAndOpensMain() {
        LoginActivity login = submitLogin(MEMBER_EMAIL, MEMBER_PASSWORD);
        idleUntil("sign-in", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefConnect.readBoolean(login, "isLogin", false));
        // The values are user id 1, name, gender, email, password and quickbloxadminid 7; a key
        // that was never written would read as ?.
        assertEquals("1|Anna Berg|female|anna@nordalio.example|fitness1|7", stored(login, KEYS));
        // The token's value comes from the server, so only its presence is checked.
        assertFalse(PrefConnect.readString(login, "token", "").isEmpty());
    }

    /**
     * With isLogin, email and password already stored and no chat session, LoginActivity must sign
     * in to chat and open MainActivity without the form.
     */
    @Test
    public void storedSignInSignsInToChatAndOpensMain() {
        QBChatService.reset();
        Context context = RuntimeEnvironment.getApplication();
        PrefConnect.writeBoolean(context, "isLogin", true);
        PrefConnect.writeString(context, "email", MEMBER_EMAIL);
        PrefConnect.writeString(context, "password", MEMBER_PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleUntil("main screen", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MEMBER_EMAIL, ChatService.getInstance().getCurrentUser().getLogin());
    }

    @Test
    public void badEmailShowsTheErrorAndSendsNothing() {
        // This address fails the form's email check, so the error is set on the field.
        LoginActivity login = submitLogin("anna@nordalio", MEMBER_PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter a valid email", ((EditText) login.findViewById(R.id.email_et)).getError().toString());
        // every request shows the "Please wait.." progress dialog
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * The server's refusal text is shown unchanged, and nothing is stored or finished.
     */
    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = submitLogin(MEMBER_EMAIL, "fitness2");
        idleUntil("the server's answer", () -> shownMessage() != null);
        assertEquals("Invalid email or password", shownMessage());
        assertFalse(login.isFinishing());
        assertFalse(PrefConnect.readBoolean(login, "isLogin", false));
    }

    @Test
    public void logoutClearsTheKeysAndOpensLogin() {
        final MainActivity main = AppTestSupport.signedInMain();
        // Logout asks first; only the Yes button of the AlertMaker dialog goes on.
        main.findViewById(R.id.logout).performClick();
        assertEquals("Do you want to logout?", shownMessage());
        TextView yes = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        idleUntil("logout", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PrefConnect.readBoolean(main, "isLogin", true));
        // The keys read back as empty strings rather than the ? default, so they are overwritten,
        // not removed.
        assertEquals("|||", stored(main, "userid", "username", "gender", "token"));
    }

    /**
     * Picking country 2 reloads the states (three entries, Stockholm at 1), and state 2 is chosen.
     * After the update, the header and a reopened profile show the new values, Sweden and Skåne.
     */
    @Test
    public void profileShowsLoadsStatesAndUpdates() {
        final MainActivity main = AppTestSupport.signedInMain();
        openProfile(main);
        assertEquals("Anna|Berg|Storgata 12|Oslo|0155|+4791234567|168", fields(main));
        Spinner country = (Spinner) main.findViewById(R.id.country_spin);
        final Spinner state = (Spinner) main.findViewById(R.id.state_spin);
        assertEquals("Norway|Oslo|4", country.getSelectedItem() + "|" + state.getSelectedItem() + "|" + state.getCount());

        // Changing the country fetches its states, so the count is awaited before a state is
        // selected.
        country.setSelection(2);
        idleUntil("Sweden's states", () -> state.getCount() == 3);
        assertEquals("Stockholm", state.getItemAtPosition(1).toString());
        state.setSelection(2);
        ((EditText) main.findViewById(R.id.firstname_et)).setText("Anne");
        ((EditText) main.findViewById(R.id.city_et)).setText("Malmö");
        main.findViewById(R.id.profile_update_button).performClick();
        idleUntil("the update", () -> "Profile updated successfully".equals(shownMessage()));
        assertEquals("Anne Berg", ((TextView) main.findViewById(R.id.username_textview)).getText().toString());

        openProfile(main);
        assertEquals("Anne|Berg|Storgata 12|Malmö|0155|+4791234567|168", fields(main));
        assertEquals("Sweden|Skåne", ((Spinner) main.findViewById(R.id.country_spin)).getSelectedItem() + "|"
                + ((Spinner) main.findViewById(R.id.state_spin)).getSelectedItem());
    }

    /**
     * answerNextWith gives the named request an empty JSON array once, and loading and then
     * updating must each show NOT_VALID_ANSWER.
     */
    @Test
    public void profileAnswersThatAreNoProfileShowAMessage() {
        StandInServer server = StandInServer.shared();
        MainActivity main = AppTestSupport.signedInMain();
        server.answerNextWith("viewProfile", new JsonArray());
        openProfile(main);
        closeMessage(AppTestSupport.NOT_VALID_ANSWER);

        openProfile(main);
        // This is queued after the second load has already been answered, so only the update gets
        // the empty array.
        server.answerNextWith("updateProfile", new JsonArray());
        main.findViewById(R.id.profile_update_button).performClick();
        closeMessage(AppTestSupport.NOT_VALID_ANSWER);
    }

    private static void openProfile(final MainActivity main) {
        main.findViewById(R.id.username_textview).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        idleUntil("the profile", () -> main.findViewById(R.id.profile_detail_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Texts of the seven profile fields in form order, joined with |.
     */
    private static String fields(MainActivity main) {
        StringJoiner shown = new StringJoiner("|");
        for (int id : new int[]{R.id.firstname_et, R.id.lastname_et, R.id.address_et, R.id.city_et, R.id.postal_et, R.id.phone_et, R.id.height_et})
            shown.add(((EditText) main.findViewById(id)).getText());
        return shown.toString();
    }

    /**
     * Stored value of each key in order, joined with |; a key never written reads as ?.
     */
    private static String stored(Context context, String... keys) {
        StringJoiner values = new StringJoiner("|");
        for (String key : keys)
            values.add(PrefConnect.readString(context, key, "?"));
        return values.toString();
    }
}
