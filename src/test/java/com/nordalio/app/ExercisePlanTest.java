/*
 * Robolectric tests of the exercise plan shown after sign-in: its session tabs and pager, exercise
 * rows with description and video, the switch between the two places' plans, and marking a session
 * complete. setUp waits until the pager has an adapter and sits on the second session. The text
 * and view helpers reach pages through the adapter.
 */
package com.nordalio.app;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.activities.VimeoVideoActivity;
import com.nordalio.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ExercisePlanTest {

    private MainActivity main;
    private ViewPager pager;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        main = AppTestSupport.signedInMain();
        pager = (ViewPager) main.findViewById(R.id.pager);
        // Session 1 at the gym is done, so the plan opens on session 2.
        AppTestSupport.idleUntil("plan", () -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
    }

    /**
     * Reads a TextView on the page at a position through the adapter's instantiateItem, without
     * moving the pager; that page's view must already exist.
     */
    private String text(int position, int id) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Same lookup, for the page the pager is on now.
     */
    private View view(int id) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(id);
    }

    /**
     * There are five tabs, sessions 1 to 3, then Y and P, with the second selected. Tapping the
     * name toggles the description. The video button starts VimeoVideoActivity with the server's
     * base URL plus the file path in entryid.
     */
    @Test
    public void planLoadsWithDescriptionsAndVideos() {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        AppTestSupport.idleUntil("tabs", () -> tabs.getTabCount() == 5);
        String[] titles = {"1", "2", "3", "Y", "P"};
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());

        TextView name = (TextView) view(R.id.exercise_name);
        View desc = view(R.id.exercise_desc);
        assertEquals("Deadlift", name.getText().toString());
        assertEquals(View.GONE, desc.getVisibility());
        name.performClick();
        assertEquals(View.VISIBLE, desc.getVisibility());
        assertEquals("4 x 8 neutral back", text(1, R.id.exercise_desc));
        name.performClick();
        assertEquals(View.GONE, desc.getVisibility());

        view(R.id.playvideo).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VimeoVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(StandInServer.shared().baseUrl() + "files/videos/310003.mp4", video.getStringExtra("entryid"));
    }

    /**
     * The switch starts off; one tap loads the other place's plan, which opens on its first
     * session with Bodyweight Squat.
     */
    @Test
    public void toggleShowsOtherPlacePlan() {
        Switch toggle = (Switch) main.findViewById(R.id.place_toggle);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        AppTestSupport.idleUntil("home plan", () -> pager.getCurrentItem() == 0
                && text(0, R.id.exercise_name).equals("Bodyweight Squat"));
        assertTrue(toggle.isChecked());
    }

    @Test
    public void answersThatAreNoPlanShowAMessage() {
        // The place change and then the completion each get one empty-array answer and must show
        // NOT_VALID_ANSWER. The failed completion leaves session 2 unmarked.
        StandInServer.shared().answerNextWith("changePlace", new JsonArray());
        main.findViewById(R.id.place_toggle).performClick();
        AppTestSupport.closeMessage(AppTestSupport.NOT_VALID_ANSWER);

        StandInServer.shared().answerNextWith("completeSession", new JsonArray());
        view(R.id.session_completed_image).performClick();
        AppTestSupport.closeMessage(AppTestSupport.NOT_VALID_ANSWER);
        assertEquals("Mark session complete", text(1, R.id.session_completed_text));
    }

    /**
     * Ticking session 2 moves the pager to session 3; session 2 now reads Session complete and
     * session 3 stays unmarked.
     */
    @Test
    public void tickCompletesSession() {
        assertEquals("Mark session complete", text(1, R.id.session_completed_text));
        view(R.id.session_completed_image).performClick();
        AppTestSupport.idleUntil("next session", () -> pager.getCurrentItem() == 2);
        assertEquals("Session complete", text(1, R.id.session_completed_text));
        assertEquals("Mark session complete", text(2, R.id.session_completed_text));
    }
}
