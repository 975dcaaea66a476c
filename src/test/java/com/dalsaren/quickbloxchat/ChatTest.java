/*
 * Robolectric tests of the chat flow reached from the main screen's drawer. They check which
 * dialog the chat opens and that a sent message stays in its history. They check that chat screens
 * restored from saved state sign in to the chat service again, or stay quiet once replaced, and
 * that a local push broadcast reaches the dialogs screen. Each test signs the sample member in
 * through AppTestSupport and waits with idleUntil, because the app's requests answer on other
 * threads.
 */
package com.dalsaren.quickbloxchat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaren.quickbloxchat.core.ChatService;
import com.dalsaren.quickbloxchat.ui.activities.ChatActivity1;
import com.dalsaren.quickbloxchat.ui.activities.DialogsActivity1;
import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.AppTestSupport;
import com.nordalio.app.R;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.activities_fragments.ExerciseFragment;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallbackImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import static com.nordalio.app.AppTestSupport.idleUntil;
import static com.nordalio.app.AppTestSupport.signedInMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The server and the QBChatService singleton are reset before every test, so dialogs, messages
     * and a chat sign-in never carry into the next test.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServer();
        QBChatService.reset();
    }

    /**
     * Returns the fragment now in the main container, or null; the tests compare its type to tell
     * which screen is up.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The chat appears only some time after drawer position 5 is selected, so
     * executePendingTransactions alone is not enough and the method waits for a ChatActivity1.
     */
    private static ChatActivity1 openChat(final MainActivity main) {
        main.onNavigationDrawerItemSelected(5);
        main.getSupportFragmentManager().executePendingTransactions();
        idleUntil("chat screen", () -> shown(main) instanceof ChatActivity1);
        return (ChatActivity1) shown(main);
    }

    private static QBDialog dialogOf(ChatActivity1 chat) {
        return (QBDialog) chat.getArguments().getSerializable("dialog");
    }

    private static ListView messages(ChatActivity1 chat) {
        return (ListView) chat.getView().findViewById(R.id.messages_list);
    }

    /**
     * Two private dialogs the chat must not pick are created first: one with occupants from
     * DialogsActivity1.getUserId(8), and one with no occupants set. The chat must open a
     * two-occupant dialog holding the member and user 7, the quickbloxadminid stored at sign-in.
     */
    @Test
    public void chatOpensTheOneDialogWithTheAdmin() {
        MainActivity main = signedInMain();
        int member = ChatService.getInstance().getCurrentUser().getId();
        QBDialog withoutAdmin = new QBDialog();
        withoutAdmin.setType(QBDialogType.PRIVATE);
        withoutAdmin.setOccupantsIds(DialogsActivity1.getUserId(8));
        QBChatService.getInstance().getGroupChatManager().createDialog(withoutAdmin, new QBEntityCallbackImpl<QBDialog>());
        QBDialog memberOnly = new QBDialog();
        memberOnly.setType(QBDialogType.PRIVATE);
        QBChatService.getInstance().getGroupChatManager().createDialog(memberOnly, new QBEntityCallbackImpl<QBDialog>());

        QBDialog dialog = dialogOf(openChat(main));
        assertNotEquals(withoutAdmin.getDialogId(), dialog.getDialogId());
        assertNotEquals(memberOnly.getDialogId(), dialog.getDialogId());
        assertEquals(2, dialog.getOccupants().size());
        assertTrue(dialog.getOccupants().containsAll(Arrays.asList(7, member)));
        // A second opening must reuse that dialog rather than create another.
        assertEquals(dialog.getDialogId(), dialogOf(openChat(main)).getDialogId());
    }

    /**
     * Reopening must reload a history of exactly one item, so the message was kept and is not
     * listed twice.
     */
    @Test
    public void sentMessageShowsAndIsKept() {
        MainActivity main = signedInMain();
        ChatActivity1 chat = openChat(main);
        ((EditText) chat.getView().findViewById(R.id.message_et)).setText("Hello coach");
        chat.getView().findViewById(R.id.send_button).performClick();
        // No wait here: the text must be in the adapter as soon as the click returns.
        assertEquals("Hello coach", messages(chat).getAdapter().getItem(0));

        final ChatActivity1 reopened = openChat(main);
        idleUntil("history", () -> messages(reopened).getAdapter().getCount() == 1);
        assertEquals("Hello coach", messages(reopened).getAdapter().getItem(0));
    }

    /**
     * The dialogs screen's saved state is put into a fresh DialogsActivity1, which must sign the
     * member in by itself and go on to the chat.
     */
    @Test
    public void restoredDialogsSignInAgain() {
        final MainActivity main = signedInMain();
        QBChatService.reset();
        FragmentManager fm = main.getSupportFragmentManager();
        main.onNavigationDrawerItemSelected(5);
        fm.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment.SavedState state = fm.saveFragmentInstanceState(shown(main));

        // This second reset clears any sign-in the first screen made, so the login checked at the
        // end can only come from the restored fragment.
        QBChatService.reset();
        DialogsActivity1 restored = new DialogsActivity1();
        restored.setInitialSavedState(state);
        fm.beginTransaction().replace(R.id.fragment_container, restored).commitNow();
        idleUntil("chat screen", () -> shown(main) instanceof ChatActivity1);
        assertEquals(AppTestSupport.MEMBER_EMAIL, ChatService.getInstance().getCurrentUser().getLogin());
    }

    /**
     * MainActivity is rebuilt from a bundle saved while the chat was shown. It must sign in to
     * chat again and end on ExerciseFragment rather than the restored chat.
     */
    @Test
    public void restoredChatSignsInAgain() {
        MainActivity main = signedInMain();
        openChat(main);
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);

        QBChatService.reset();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        idleUntil("chat sign-in", () -> ChatService.getInstance().getCurrentUser() != null);
        assertEquals(AppTestSupport.MEMBER_EMAIL, ChatService.getInstance().getCurrentUser().getLogin());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(restored) instanceof ExerciseFragment);
    }

    /**
     * The saved state holds the dialogs screen, and the old activity is destroyed through its
     * controller. Once the restored activity's chat sign-in completes, the container must still
     * show ExerciseFragment.
     */
    @Test
    public void restoredDialogsReplacedBeforeSignInStayQuiet() {
        ActivityController<MainActivity> controller = AppTestSupport.signedInMainController();
        MainActivity main = controller.get();
        main.onNavigationDrawerItemSelected(5);
        main.getSupportFragmentManager().executePendingTransactions();
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop().destroy();

        QBChatService.reset();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        idleUntil("chat sign-in", () -> ChatService.getInstance().getCurrentUser() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(restored) instanceof ExerciseFragment);
    }

    /**
     * The stored password is overwritten with an empty one, then ten seconds of looper time let
     * any retries the restored chat schedules run. The exercise screen must still be shown at the
     * end.
     */
    @Test
    public void restoredChatStopsTryingOnceReplaced() {
        MainActivity main = signedInMain();
        openChat(main);
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        PrefConnect.writeString(main, "password", "");

        QBChatService.reset();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shown(restored) instanceof ExerciseFragment);
    }

    /**
     * sendBroadcastSync delivers at once, so the DialogsActivity1 log line ending in the message
     * extra shows the receiver was registered and read the extra.
     */
    @Test
    public void pushEventReachesDialogsReceiver() {
        MainActivity main = signedInMain();
        main.onNavigationDrawerItemSelected(5);
        main.getSupportFragmentManager().executePendingTransactions();
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("new-push-event").putExtra("message", "new plan"));
        assertTrue(ShadowLog.getLogsForTag("DialogsActivity1").stream().anyMatch(l -> l.msg.endsWith("with data: new plan")));
    }
}
