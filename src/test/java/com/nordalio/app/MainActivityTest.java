package com.nordalio.app;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalsaren.quickbloxchat.ui.activities.DialogsActivity1;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.activities_fragments.ExerciseFragment;
import com.nordalio.app.activities_fragments.FoodFragment;
import com.nordalio.app.activities_fragments.MyRecipesFragment;
import com.nordalio.app.activities_fragments.NutritionFragment;
import com.nordalio.app.activities_fragments.ProfileFragment;
import com.nordalio.app.activities_fragments.RecipeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void drawerOpensEachScreen() {
        MainActivity main = AppTestSupport.signedInMain();
        FragmentManager fm = main.getSupportFragmentManager();
        // Runs whatever the main looper has queued, so the drawer and the first screen are in
        // place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView drawerList = (RecyclerView) main.findViewById(R.id.drawerList);
        assertEquals(6, drawerList.getAdapter().getItemCount());
        assertEquals("Exercise Plan", ((TextView) main.findViewById(R.id.tv_custom)).getText().toString());
        assertTrue(fm.findFragmentById(R.id.fragment_container) instanceof ExerciseFragment);

        Class<?>[] screens = {ExerciseFragment.class, FoodFragment.class, RecipeFragment.class,
                MyRecipesFragment.class, NutritionFragment.class, DialogsActivity1.class};
        // Starting from the last row means each click lands on a screen other than the one
        // showing, and the walk ends back on the exercise screen.
        for (int i = screens.length - 1; i >= 0; i--) {
            drawerList.getChildAt(i).performClick();
            // Commits the click's fragment transaction now, so findFragmentById sees the new
            // screen.
            fm.executePendingTransactions();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(fm.findFragmentById(R.id.fragment_container)));
            // The header must read exactly like the clicked drawer row, so each drawer row is
            // expected to be a TextView.
            assertEquals(((TextView) drawerList.getChildAt(i)).getText().toString(),
                    ((TextView) main.findViewById(R.id.tv_custom)).getText().toString());
        }
        main.findViewById(R.id.username_textview).performClick();
        fm.executePendingTransactions();
        assertTrue(fm.findFragmentById(R.id.fragment_container) instanceof ProfileFragment);
    }
}
