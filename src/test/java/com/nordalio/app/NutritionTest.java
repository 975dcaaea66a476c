package com.nordalio.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.activities.NutrientValueActivity;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.utils.AppUtils;
import com.nordalio.app.utils.FatSecret;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class NutritionTest {

    private MainActivity main;
    private EditText search;
    private RecyclerView list;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        main = AppTestSupport.signedInMain();
        // Row 4 is the NutritionFragment row in the drawer order MainActivityTest walks; executing
        // pending transactions puts its views in place for the lookups below.
        main.onNavigationDrawerItemSelected(4);
        main.getSupportFragmentManager().executePendingTransactions();
        search = (EditText) main.findViewById(R.id.editText);
        list = (RecyclerView) main.findViewById(R.id.chat_recycler_view);
    }

    /**
     * Returns the food names of the first rows rows, each followed by a semicolon, e.g.
     * "Apple;Apple Pie;" for two rows; rows must equal the expected result count, since the wait
     * is for exactly that many children.
     */
    private String search(String text, int rows) {
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idleUntil("results", () -> list.getAdapter() != null && list.getChildCount() == rows);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows; i++)
            names.append(text(list.getChildAt(i), R.id.food_name)).append(';');
        return names.toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void amountsKeepTheLocalesSeparators() {
        Locale locale = Locale.getDefault();
        // The default locale is shared by the whole process, so finally restores it for the tests
        // that run afterwards.
        try {
            Locale.setDefault(Locale.GERMANY);
            assertEquals("1.234,55", AppUtils.format(1234.56));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void searchListsMatchingFoodsAndCancelClears() {
        View clear = main.findViewById(R.id.iv_cleartxt);
        assertEquals(View.INVISIBLE, clear.getVisibility());
        assertEquals("Apple;Apple Pie;", search(" apple ", 2));
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertTrue(text(list.getChildAt(0), R.id.food_description).startsWith("Per 1 medium (3\" dia) - Calories: 95kcal"));
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());

        assertEquals("Banana;", search("banana", 1));
        // Cancel, unlike the clear icon, also drops the result list's adapter.
        main.findViewById(R.id.tv_cancel).performClick();
        assertEquals("", search.getText().toString());
        assertNull(list.getAdapter());
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void tappingFoodShowsFirstServingWithZeroForMissing() {
        // All four names contain an "a", so this one search yields Apple at row 0 and Oatmeal at
        // row 3 for the opens below.
        assertEquals("Apple;Apple Pie;Banana;Oatmeal;", search("a", 4));
        NutrientValueActivity apple = open(0);
        // The serving shown matches the one the search description quoted, i.e. the first serving.
        assertEquals("Serving Size  1 medium (3\" dia)", text(apple.getWindow().getDecorView(), R.id.txt_serving_size));
        assertEquals("95", text(apple.getWindow().getDecorView(), R.id.txt_caleroies));
        assertEquals("0.31g", text(apple.getWindow().getDecorView(), R.id.txt_totalfat));
        assertEquals("2mg", text(apple.getWindow().getDecorView(), R.id.txt_sodium));
        assertEquals("14%", text(apple.getWindow().getDecorView(), R.id.txt_vitaminC));

        View oatmeal = open(3).getWindow().getDecorView();
        assertEquals("166", text(oatmeal, R.id.txt_caleroies));
        assertEquals("0g", text(oatmeal, R.id.txt_sugar));
        assertEquals("0%", text(oatmeal, R.id.txt_vitaminC));
        assertEquals("12%", text(oatmeal, R.id.txt_iron));
    }

    /**
     * Robolectric records the started intent without starting the activity, so the helper checks
     * its target, builds NutrientValueActivity from it through setup and waits for its container
     * to turn visible.
     */
    private NutrientValueActivity open(int row) {
        list.getChildAt(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NutrientValueActivity.class.getName(), next.getComponent().getClassName());
        final NutrientValueActivity detail = Robolectric.buildActivity(NutrientValueActivity.class, next).setup().get();
        AppTestSupport.idleUntil("detail", () -> detail.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void signedUrlIsVerifiedAndTamperingRefused() {
        String url = FatSecret.getSearchUrl("apple pie");
        assertTrue(url, url.startsWith(FatSecret.API_URL + "?") && url.contains("method=foods.search")
                && url.contains("search_expression=apple") && url.contains("&oauth_signature="));
        assertTrue(get(url).contains("\"food_name\":\"Apple Pie\""));
        assertTrue(get(url.replace("apple%20pie", "banana")).contains("Invalid signature"));
    }

    /**
     * A one-slot array lets the callbacks store the reply; failures become "error <code>", so the
     * wait for a non-null reply ends on either outcome.
     */
    private String get(String url) {
        final String[] reply = new String[1];
        new WebServiceManager(main, url, new WebServiceListener() {
            @Override
            public void getServerValues(String serverResult, int id) {
                reply[0] = serverResult;
            }

            @Override
            public void getError(int errorCode, int id) {
                reply[0] = "error " + errorCode;
            }
        }).hitGet();
        AppTestSupport.idleUntil("reply", () -> reply[0] != null);
        return reply[0];
    }
}
