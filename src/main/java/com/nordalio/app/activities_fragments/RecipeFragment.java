/*
 * Runs the recipes screen. After the activity is created it sets the header and posts the user id
 * to the recipe-view service. A success reply is stored in `data` and drives a ViewPager of day
 * pages with linked tabs, plus a row of cheat-meal stars. Tapping a yellow star posts a delete and
 * tapping a grey one posts an add, both for `data`'s week and the current page as the day; the
 * count the server returns is saved back into `data` and the stars are redrawn. The cheat-meal
 * calls need `data`, and the stars exist only after `setData` has run with it.
 */
package com.nordalio.app.activities_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.adaptor.RecipeDaysTabPagerAdapter;
import com.nordalio.app.app_interface.ProgressCallback;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.AddCheatMealModel;
import com.nordalio.app.models.BaseModel;
import com.nordalio.app.models.RecipeModel;
import com.nordalio.app.utils.AlertMaker;
import com.nordalio.app.utils.AppUrls;
import com.nordalio.app.utils.AppUtils;
import com.nordalio.app.utils.Constants;
import com.qb.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeFragment extends Fragment implements ProgressCallback {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout mCheatMealContainerLinearLayout;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mRecipeDetailLayout;
    /**
     * The last recipe data from the server. It is replaced by `callToService`, its cheat-meal
     * count is updated by the add and delete replies, and its week is read by both requests.
     */
    RecipeModel.RecipeData data;

    /**
     * Mandatory Constructor
     */
    public RecipeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recipe, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        mCheatMealContainerLinearLayout = (LinearLayout) view.findViewById(R.id.cheatmeal_container_ll);
        mLayoutInflater = LayoutInflater.from(getActivity());
        viewPager = (ViewPager) view.findViewById(R.id.recipe_pager);
        mRecipeDetailLayout = (LinearLayout) view.findViewById(R.id.recipe_detail_layout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be `MainActivity`, or the cast throws.
        final ActionBar ab = ((MainActivity) getActivity()).getSupportActionBar();
        ((MainActivity) getActivity()).setHeaderText("Recipes");
        // The ActionBar title is blanked; the screen name is shown through `setHeaderText`
        // instead.
        ab.setTitle("");
        callToService();
    }

    private void callToService() {
        final JSONObject object = new JSONObject();
        try {
            object.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_RECIPE_VIEW, new WebServiceListener() {
            @Override
            public void getServerValues(String response, int id) {
                // The reply can arrive after the fragment is detached, when `getActivity()` would
                // be null, so it is dropped.
                if (!isAdded())
                    return;
                Gson gson = new Gson();
                RecipeModel userResult;
                try {
                    userResult = gson.fromJson(response, RecipeModel.class);
                    if (userResult != null) {
                        // Success is decided by the message matching the success constant in any
                        // letter case; a null `RecipeData` leaves the screen as it was.
                        if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                            data = userResult.getRecipeData();
                            if (data != null) {
                                setData(data);
                            }
                        } else {
                            AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    BaseModel baseModel = BaseModel.read(response);
                    if (baseModel != null) {
                        AlertMaker.showPopup(getActivity(), baseModel.getMessage(), "Ok");
                    }
                }
            }

            @Override
            public void getError(int error, int id) {

            }
        });
        serviceManager.setPropertyHeader(AppUtils.getToken(getActivity()));
        serviceManager.hitPost(object);
    }

    private void setData(RecipeModel.RecipeData data) {
        // Builds the UI only when the views from `onViewCreated` exist. The pager and tabs are set
        // up before the stars.
        if (viewPager != null && tabLayout != null) {
            viewPager.setVisibility(View.VISIBLE);
            mRecipeDetailLayout.setVisibility(View.VISIBLE);
            setupViewPager(data);
            setupTabs();
            setCheatMeals(data.getCheat_meal());
        }
    }

    /**
     * Clears the container and draws `MAX_CHEAT_MEAL` stars. The first `cheat_meal` stars are
     * yellow with tag "1" and the rest grey with tag "0"; with a maximum of 3 and a count of 1
     * this gives yellow, grey, grey. A count at or above the maximum makes all stars yellow, and
     * zero or less makes all grey.
     */
    private void setCheatMeals(int cheat_meal) {
        mCheatMealContainerLinearLayout.setVisibility(View.VISIBLE);
        mCheatMealContainerLinearLayout.removeAllViews();
        for (int i = 1; i <= Constants.MAX_CHEAT_MEAL; i++) {
            final View cheatmeal_view = mLayoutInflater.inflate(R.layout.item_cheatmeal, null);
            mCheatMealContainerLinearLayout.addView(cheatmeal_view);
            ImageView imageView = (ImageView) cheatmeal_view.findViewById(R.id.cheat_meal);
            if (i <= cheat_meal) {
                imageView.setImageResource(R.drawable.ylw_star);
                imageView.setTag("1");
            } else {
                imageView.setImageResource(R.drawable.grey_star);
                imageView.setTag("0");
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag alone decides the call, so any yellow star deletes and any grey star
                    // adds, whatever its place in the row.
                    if (((String) view.getTag()).equalsIgnoreCase("1"))
                        deleteCheatMeal();
                    else
                        addCheatMeal();
                }
            });
        }
    }

    private void addCheatMeal() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
            object.put("week", data.getWeek());
            // Sends the current page index plus one as the day, so the first page sends day 1.
            object.put("day", viewPager.getCurrentItem() + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebServiceManager manager = new WebServiceManager(getActivity(), AppUrls.APP_CHEAT_MEAL_ADD, new WebServiceListener() {
            @Override
            public void getServerValues(String response, int id) {
                if (!isAdded())
                    return;
                Gson gson = new Gson();
                try {
                    AddCheatMealModel userResult = gson.fromJson(response, AddCheatMealModel.class);
                    if (userResult != null) {
                        if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                            // The server returns the new count, which replaces the local one
                            // before the stars are redrawn.
                            data.setCheat_meal(userResult.getCheatMealCount());
                            setCheatMeals(data.getCheat_meal());
                        } else {
                            AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                        }
                    }
                } catch (Exception ex) {
                    BaseModel baseModel = BaseModel.read(response);
                    if (baseModel != null) {
                        AlertMaker.showPopup(getActivity(), baseModel.getMessage(), "Ok");
                    }
                }
            }

            @Override
            public void getError(int error, int id) {

            }
        });
        manager.setPropertyHeader(AppUtils.getToken(getActivity()));
        manager.hitPost(object);

    }

    /**
     * Sends the same payload as `addCheatMeal` to the delete endpoint and handles the reply the
     * same way.
     */
    private void deleteCheatMeal() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
            object.put("week", data.getWeek());
            object.put("day", viewPager.getCurrentItem() + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebServiceManager manager = new WebServiceManager(getActivity(), AppUrls.APP_CHEAT_MEAL_DELETE, new WebServiceListener() {
            @Override
            public void getServerValues(String response, int id) {
                if (!isAdded())
                    return;
                Gson gson = new Gson();
                try {
                    AddCheatMealModel userResult = gson.fromJson(response, AddCheatMealModel.class);
                    if (userResult != null) {
                        if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                            data.setCheat_meal(userResult.getCheatMealCount());
                            setCheatMeals(data.getCheat_meal());
                        } else {
                            AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                        }
                    }
                } catch (Exception ex) {
                    BaseModel baseModel = BaseModel.read(response);
                    if (baseModel != null) {
                        AlertMaker.showPopup(getActivity(), baseModel.getMessage(), "Ok");
                    }
                }
            }

            @Override
            public void getError(int error, int id) {

            }
        });
        manager.setPropertyHeader(AppUtils.getToken(getActivity()));
        manager.hitPost(object);
    }

    private void setupViewPager(RecipeModel.RecipeData data) {
        RecipeModel.RecipeData.Days days = data.getDays();
        if (days != null) {
            // The adapter receives the whole `RecipeData`, not only `days`, and uses the child
            // fragment manager because the pages live inside this fragment.
            RecipeDaysTabPagerAdapter adapter = new RecipeDaysTabPagerAdapter(getChildFragmentManager(), data);
            viewPager.setAdapter(adapter);
        } else {
            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupTabs() {
        // Old tabs are removed first, so reloading after a retry does not leave duplicates.
        tabLayout.removeAllTabs();
        if (viewPager.getAdapter() != null) {
            tabLayout.setVisibility(View.VISIBLE);

            // Linking is posted to the UI message queue, so it runs after this call returns rather
            // than inside it.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });
        }
    }

    @Override
    public void progressRetry() {
        // Called through `ProgressCallback`. It hides the detail layout and repeats the request,
        // and `setData` shows the layout again on success.
        mRecipeDetailLayout.setVisibility(View.GONE);
        callToService();
    }
}
