/*
 * Robolectric tests of the food screens reached from the drawer. They cover the Food Plan, where
 * one option per meal time and day is chosen, the Recipes screen with day pages and cheat meal
 * stars, and My Recipe Book with its detail screen. Each test signs in against a freshly reset
 * StandInServer. open waits for a screen's layout, meal and dayPage find views by position, and
 * answerNextWith makes single requests return an empty array.
 */
package com.nordalio.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.activities.MyRecipeDetailActivty;
import com.nordalio.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class FoodAndRecipesTest {

    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        main = AppTestSupport.signedInMain();
    }

    /**
     * Returns the shownId view once it is visible. As the awaited layouts show, position 0 is the
     * exercise plan, 1 the Food Plan, 2 Recipes and 3 My Recipe Book.
     */
    private View open(int position, final int shownId) {
        main.onNavigationDrawerItemSelected(position);
        main.getSupportFragmentManager().executePendingTransactions();
        AppTestSupport.idleUntil("screen " + position, () -> main.findViewById(shownId).getVisibility() == View.VISIBLE);
        return main.findViewById(shownId);
    }

    /** The option TextView (meal1..meal3) of a meal time (0 breakfast .. 3 snacks) on a day of the Food Plan screen. */
    private TextView meal(int day, int time, int mealId) {
        // Days sit at even indexes: day 1 is child 0 and day 2 is child 2. The 14 children
        // asserted for seven days mean one other view follows each day.
        ViewGroup days = (ViewGroup) main.findViewById(R.id.pager_container_ll);
        ViewGroup meals = (ViewGroup) days.getChildAt(2 * (day - 1)).findViewById(R.id.days_meals);
        return (TextView) meals.getChildAt(time).findViewById(mealId);
    }

    /** The page of a day (1..7) on the Recipes screen, after moving the pager there. */
    private ViewGroup dayPage(final int day) {
        ((ViewPager) main.findViewById(R.id.recipe_pager)).setCurrentItem(day - 1);
        // A one-element array lets the lambda hand back the fragment it finds.
        final Fragment[] page = new Fragment[1];
        AppTestSupport.idleUntil("day " + day, () -> {
            // Searches for the child fragment whose pos argument is day - 1 and whose view exists,
            // because the page may not be built when setCurrentItem returns.
            for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager().getFragments())
                if (f != null && f.getArguments().getInt("pos") == day - 1 && f.getView() != null) page[0] = f;
            return page[0] != null;
        });
        return (ViewGroup) page[0].getView().findViewById(R.id.recipe_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Day 1 breakfast starts with option 1 chosen and day 2 with none. Lunch option 2 is chosen,
     * and the breakfast choice is cleared by clicking it again, so day 1 on Recipes then starts
     * with lunch, Red Lentil Soup, in two rows.
     */
    @Test
    public void foodPlanMarksChoicesAndChangesThem() {
        open(1, R.id.food_detail_layout);
        assertEquals(14, ((ViewGroup) main.findViewById(R.id.pager_container_ll)).getChildCount());
        assertEquals("Berry Oat Porridge", meal(1, 0, R.id.meal1).getText().toString());
        assertTrue(meal(1, 0, R.id.meal1).isSelected());
        assertFalse(meal(1, 0, R.id.meal2).isSelected());
        assertFalse(meal(2, 0, R.id.meal1).isSelected());

        meal(1, 1, R.id.meal2).performClick();
        AppTestSupport.idleUntil("lunch chosen", () -> meal(1, 1, R.id.meal2).isSelected());
        meal(1, 0, R.id.meal1).performClick();
        AppTestSupport.idleUntil("breakfast cleared", () -> !meal(1, 0, R.id.meal1).isSelected());

        open(2, R.id.recipe_detail_layout);
        ViewGroup day1 = dayPage(1);
        assertEquals(2, day1.getChildCount());
        assertEquals("lunch", text(day1.getChildAt(0), R.id.recipe_session_name));
        assertEquals("Red Lentil Soup", text(day1.getChildAt(0), R.id.recipe_name));
    }

    /**
     * Breakfast already has option 1, so option 2 brings the Recipe category already added popup
     * and the choice is unchanged.
     */
    @Test
    public void foodPlanRefusesASecondOptionForAMealTime() {
        open(1, R.id.food_detail_layout);
        meal(1, 0, R.id.meal2).performClick();
        AppTestSupport.idleUntil("popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert_message) != null);
        assertEquals("Recipe category already added", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());
        assertTrue(meal(1, 0, R.id.meal1).isSelected());
        assertFalse(meal(1, 0, R.id.meal2).isSelected());
    }

    /**
     * Day 1's breakfast row has three ingredients; its method button swaps them for the method
     * text. Day 2 shows only the no-recipe text. The third star is tapped to add a cheat meal and
     * the first to remove one.
     */
    @Test
    public void recipesShowDayRecipesAndCheatMeals() {
        open(2, R.id.recipe_detail_layout);
        View row = dayPage(1).getChildAt(0);
        assertEquals("breakfast", text(row, R.id.recipe_session_name));
        assertEquals("Option 1", text(row, R.id.recipe_option));
        assertEquals("Berry Oat Porridge", text(row, R.id.recipe_name));
        ViewGroup ingredients = (ViewGroup) row.findViewById(R.id.ingradients_list_ll);
        assertEquals(3, ingredients.getChildCount());
        assertEquals("100 g blueberries", text(ingredients.getChildAt(2), R.id.ingradient_textview));
        assertEquals(View.GONE, row.findViewById(R.id.method).getVisibility());
        row.findViewById(R.id.method_btn).performClick();
        assertEquals(View.GONE, ingredients.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.method).getVisibility());
        assertTrue(text(row, R.id.method).startsWith("Simmer the oats in the milk"));

        assertEquals("There is no recipe for this day.", ((TextView) dayPage(2).getChildAt(0)).getText().toString());

        final ViewGroup stars = (ViewGroup) main.findViewById(R.id.cheatmeal_container_ll);
        assertEquals("1,0,0", starTags(stars));
        stars.getChildAt(2).findViewById(R.id.cheat_meal).performClick();
        AppTestSupport.idleUntil("cheat meal added", () -> starTags(stars).equals("1,1,0"));
        stars.getChildAt(0).findViewById(R.id.cheat_meal).performClick();
        AppTestSupport.idleUntil("cheat meal removed", () -> starTags(stars).equals("1,0,0"));
    }

    /**
     * Tags of the cheat_meal views, comma-joined, e.g. 1,0,0 when only the first star is set.
     */
    private static String starTags(ViewGroup stars) {
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < stars.getChildCount(); i++)
            tags.append(i == 0 ? "" : ",").append(stars.getChildAt(i).findViewById(R.id.cheat_meal).getTag());
        return tags.toString();
    }

    /**
     * Adding day 1's breakfast makes the button a disabled Added To Book, and the book then shows
     * it as the second of two tiles. Both deletes are clicked before idling, and the grid must end
     * empty.
     */
    @Test
    public void addToBookPutsTheRecipeInMyRecipeBook() {
        open(2, R.id.recipe_detail_layout);
        final TextView add = (TextView) dayPage(1).getChildAt(0).findViewById(R.id.add_to_recipe_text);
        assertEquals("Add To Book", add.getText().toString());
        add.performClick();
        AppTestSupport.idleUntil("added", () -> add.getText().toString().equals("Added To Book"));
        assertFalse(add.isEnabled());

        RecyclerView grid = (RecyclerView) ((ViewGroup) open(3, R.id.myrecipe_detail_layout)).getChildAt(0);
        AppTestSupport.idleUntil("book", () -> grid.getChildCount() == 2);
        assertEquals("Berry Oat Porridge", text(grid.getChildAt(1), R.id.myrecipe_name_textview));

        // both rows deleted before either reply comes
        grid.getChildAt(0).findViewById(R.id.myrecipe_delete).performClick();
        grid.getChildAt(1).findViewById(R.id.myrecipe_delete).performClick();
        AppTestSupport.idleUntil("both tiles removed", () -> grid.getChildCount() == 0);
    }

    /**
     * The three screens, then adding and removing a cheat meal, each get one empty-array answer
     * and must show NOT_VALID_ANSWER; the stars end as 1,0,0.
     */
    @Test
    public void answersThatAreNoPlanShowAMessage() {
        server.answerNextWith("listFoodPlans", new JsonArray());
        main.onNavigationDrawerItemSelected(1);
        AppTestSupport.closeMessage(AppTestSupport.NOT_VALID_ANSWER);
        server.answerNextWith("recipeBook", new JsonArray());
        main.onNavigationDrawerItemSelected(3);
        AppTestSupport.closeMessage(AppTestSupport.NOT_VALID_ANSWER);
        server.answerNextWith("recipesView", new JsonArray());
        main.onNavigationDrawerItemSelected(2);
        AppTestSupport.closeMessage(AppTestSupport.NOT_VALID_ANSWER);

        // Recipes is opened again with a normal answer, because the earlier answer was the empty
        // array.
        open(2, R.id.recipe_detail_layout);
        ViewGroup stars = (ViewGroup) main.findViewById(R.id.cheatmeal_container_ll);
        server.answerNextWith("cheatMeal", new JsonArray());
        stars.getChildAt(2).findViewById(R.id.cheat_meal).performClick();
        AppTestSupport.closeMessage(AppTestSupport.NOT_VALID_ANSWER);
        server.answerNextWith("cheatMealDelete", new JsonArray());
        stars.getChildAt(0).findViewById(R.id.cheat_meal).performClick();
        AppTestSupport.closeMessage(AppTestSupport.NOT_VALID_ANSWER);
        assertEquals("1,0,0", starTags(stars));
    }

    /**
     * Leaving the book at once for the exercise plan must leave no message dialog showing once the
     * book's answer arrives.
     */
    @Test
    public void recipeBookAnswerAfterLeavingIsDropped() {
        main.onNavigationDrawerItemSelected(3);
        main.getSupportFragmentManager().executePendingTransactions();
        // the book's answer comes before the plan's
        open(0, R.id.exercise_detail_layout);
        assertNull(AppTestSupport.shownMessage());
    }

    /**
     * The thumbnail opens Baked Salmon's detail with three ingredients and the method; play_video
     * shows the hidden frame, whose WebView loads the video's server address. Deleting the only
     * tile empties the grid, and reopening shows the No Data found toast.
     */
    @Test
    public void recipeBookOpensPlaysAndDeletes() {
        final RecyclerView grid = (RecyclerView) ((ViewGroup) open(3, R.id.myrecipe_detail_layout)).getChildAt(0);
        AppTestSupport.idleUntil("book", () -> grid.getChildCount() == 1);
        View tile = grid.getChildAt(0);
        assertEquals("Baked Salmon", text(tile, R.id.myrecipe_name_textview));

        tile.findViewById(R.id.img_thumbnail).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the started intent, so the detail activity is built from it
        // here.
        MyRecipeDetailActivty detail = Robolectric.buildActivity(MyRecipeDetailActivty.class, next).setup().get();
        assertEquals("Baked Salmon", text(detail.getWindow().getDecorView(), R.id.desription));
        ViewGroup ingredients = (ViewGroup) detail.findViewById(R.id.ingradiates_ll);
        assertEquals(3, ingredients.getChildCount());
        assertEquals("150 g salmon fillet", text(ingredients.getChildAt(0), R.id.ingradient_textview));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.recipe).startsWith("Bake the salmon with lemon at 200 °C"));
        ViewGroup frame = (ViewGroup) detail.findViewById(R.id.video_frame);
        assertEquals(View.GONE, frame.getVisibility());
        detail.findViewById(R.id.play_video).performClick();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(server.baseUrl() + "files/videos/salmon.mp4", shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());

        tile.findViewById(R.id.myrecipe_delete).performClick();
        AppTestSupport.idleUntil("tile removed", () -> grid.getChildCount() == 0);
        open(3, R.id.myrecipe_detail_layout);
        AppTestSupport.idleUntil("empty book", () -> "No Data found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
