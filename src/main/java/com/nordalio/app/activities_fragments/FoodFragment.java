/*
 * Fetches the user's weekly food plan from the server once the host activity exists, keeps it in
 * the field data, and builds one row per day with a row per meal session, each showing up to three
 * meal options. Tapping an option posts an add or delete recipe request; on success, replacePlan
 * changes that session's UserRecipe inside data and rebuilds only that day's container, which it
 * finds by the day value stored as the container's tag. Star views post add or delete cheat-meal
 * requests and store the returned count in data. Views are cached in onViewCreated and the
 * inflater in onActivityCreated before the first request is sent.
 */
package com.nordalio.app.activities_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.app_interface.ProgressCallback;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.AddCheatMealModel;
import com.nordalio.app.models.BaseModel;
import com.nordalio.app.models.FoodItemModel;
import com.nordalio.app.models.FoodPlanModel;
import com.nordalio.app.models.UserRecipe;
import com.nordalio.app.utils.AlertMaker;
import com.nordalio.app.utils.AppUrls;
import com.nordalio.app.utils.AppUtils;
import com.nordalio.app.utils.Constants;
import com.qb.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ProgressCallback so a retry can hide the plan and fetch it again through
 * progressRetry.
 */
public class FoodFragment extends Fragment implements ProgressCallback {

    /**
     * Plan from the last successful fetch, assigned only in callToService; the cheat-meal and
     * recipe methods dereference it, so they rely on a fetch having succeeded first, and
     * replacePlan edits it in place.
     */
    private FoodPlanModel.FoodPlanData data;
    /**
     * mDaysDataLinearLayout receives the day rows and separators and is searched by tag in
     * replacePlan; the cheat-meal container is cleared and refilled by setCheatMeals.
     */
    private LinearLayout mDaysDataLinearLayout, mCheatMealContainerLinearLayout;
    /**
     * Assigned in onActivityCreated before callToService runs, because every row built from a
     * response is inflated through it.
     */
    private LayoutInflater mLayoutInflater;
    private TabLayout tabLayout;
    private TextView mNameTextView, mCaptionTextView;
    private LinearLayout mCheatMealLL;
    /**
     * Selection flag passed to replacePlan to choose between attaching a UserRecipe to a session
     * and clearing it.
     */
    private final int RECIPE_ADDED = 1, RECIPE_REMOVED = 0;
    /**
     * Starts true; when false, setData only reveals the detail layout without filling the heading
     * or day rows.
     */
    private boolean isNeedToShow = true;
    /**
     * Shown when a plan arrives and hidden again by progressRetry.
     */
    private LinearLayout mFoodDetailLayout;

    public FoodFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_food, container, false);
    }

    /**
     * Caches the views every later method writes to; they must exist before a response arrives,
     * and the request is only started from onActivityCreated, which runs after this.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

            tabLayout = (TabLayout) view.findViewById(R.id.tabs);
            mNameTextView = (TextView) view.findViewById(R.id.user_name);
            mCaptionTextView = (TextView) view.findViewById(R.id.caption);
            mCheatMealLL = (LinearLayout) view.findViewById(R.id.cheat_meal_ll);
            mCheatMealContainerLinearLayout = (LinearLayout) view.findViewById(R.id.cheatmeal_container_ll);
            mDaysDataLinearLayout = (LinearLayout) view.findViewById(R.id.pager_container_ll);
            mFoodDetailLayout = (LinearLayout) view.findViewById(R.id.food_detail_layout);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        ActionBar ab = ((MainActivity) getActivity()).getSupportActionBar();

        // Must be set before callToService, since the response handler inflates rows through this
        // field.
        mLayoutInflater = LayoutInflater.from(getActivity());


        ((MainActivity) getActivity()).setHeaderText("Food Plan");
        // The bar title is cleared so only the header text set just above shows.
        ab.setTitle("");

        // Sent last, once views and inflater are ready for the response.
        callToService();
    }



    /**
     * Posts the stored user id with the auth token to the food plan endpoint; on a success message
     * it stores the plan, saves its week in preferences and draws the screen, otherwise it shows
     * the server's message in a popup.
     */
    private void callToService() {
        JSONObject object = new JSONObject();
        try {
            // Read from preferences with an empty-string default, so a missing id still produces a
            // request.
            object.put("userid", PrefConnect.readString(getActivity(), "userid", ""));

        } catch (JSONException e) {
            // On a JSON error the request is still sent, with an object lacking the field.
            e.printStackTrace();
        }

        WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_FOOD_PLAN, new WebServiceListener() {
            @Override
            public void getServerValues(String response, int id) {
                // The response can arrive after the fragment has left its activity, when
                // getActivity would return null, so it is dropped.
                if (!isAdded())
                    return;
                Gson gson = new Gson();
                try {
                    // Any exception here, such as malformed JSON or a null message, falls to the
                    // catch, which re-reads the raw response as a BaseModel only to show its
                    // message.
                    FoodPlanModel userResult = gson.fromJson(response, FoodPlanModel.class);
                    if (userResult != null) {
                        if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {

                            data = userResult.getData();
                            if (data != null) {
                                // The week is kept in preferences under "week" so it outlives this
                                // fragment.
                                PrefConnect.writeString(getActivity(), "week", data.getWeek());
                                setData(data
                                );
                            }
                        } else {
                            AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                        }
                    }
                } catch (Exception e) {
                    BaseModel baseModel = BaseModel.read(response);
                    if (baseModel != null) {
                        AlertMaker.showPopup(getActivity(), baseModel.getMessage(), "Ok");

                    }
                }
            }

            // Network errors leave the screen unchanged here.
            @Override
            public void getError(int error, int id) {

            }
        });
        // The auth token header is set before hitPost sends the request.
        serviceManager.setPropertyHeader(AppUtils.getToken(getActivity()));
        serviceManager.hitPost(object);

    }

    /**
     * The layout is made visible first; the heading and day rows are filled only while
     * isNeedToShow holds.
     */
    private void setData(FoodPlanModel.FoodPlanData data) {

        mFoodDetailLayout.setVisibility(View.VISIBLE);
        if (isNeedToShow) {
            setWeekHeading();
            setUpFoodData(data);
        }

    }





    /**
     * Reads the field data rather than a parameter, so it must run after callToService has
     * assigned it; the greeting falls back to "..." when no username is stored.
     */
    private void setWeekHeading() {
        mNameTextView.setText("Hi " + PrefConnect.readString(getActivity(), "username", "..."));
        mCaptionTextView.setText(data.getDescription());

    }

    /**
     * Redraws Constants.MAX_CHEAT_MEAL stars, filling the first cheat_meal of them; with
     * cheat_meal 2, stars 1 and 2 are yellow and tagged "1" and the rest are grey and tagged "0".
     * A count of zero or below leaves all grey, and one above the maximum fills all.
     */
    private void setCheatMeals(int cheat_meal) {

        mCheatMealContainerLinearLayout.setVisibility(View.VISIBLE);
        // Cleared first so repeated calls replace the stars instead of appending more.
        mCheatMealContainerLinearLayout.removeAllViews();

        for (int i = 1; i <= Constants.MAX_CHEAT_MEAL; i++) {
            View cheatmeal_view = mLayoutInflater.inflate(R.layout.item_cheatmeal, null);
            mCheatMealContainerLinearLayout.addView(cheatmeal_view);

            ImageView imageView = (ImageView) cheatmeal_view.findViewById(R.id.cheat_meal);
            if (i <= cheat_meal) {
                imageView.setImageResource(R.drawable.ylw_star);
                // The tag records each star's state for its click handler.
                imageView.setTag("1");

            } else {
                imageView.setImageResource(R.drawable.grey_star);
                imageView.setTag("0");
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any filled star sends a delete and any grey star an add, whatever its
                    // position in the row.
                    if (((String) view.getTag()).equalsIgnoreCase("1")) {
                        deleteCheatMeal();
                    } else {
                        addCheatMeal();
                    }


                }

            });

        }
    }


    /**
     * Posts the user id and the plan's week to the cheat-meal add endpoint; on success only the
     * model's cheat_meal count is replaced with the server's value, and the stars keep their
     * images until setCheatMeals runs again.
     */
    private void addCheatMeal() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
            // data must be non-null here, which holds only after a successful plan fetch.
            object.put("week", data.getWeek());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_CHEAT_MEAL_ADD, new WebServiceListener() {
            @Override
            public void getServerValues(String response, int id) {
                if (!isAdded())
                    return;
                Gson gson = new Gson();
                try {
                    AddCheatMealModel userResult = gson.fromJson(response, AddCheatMealModel.class);
                    if (userResult != null) {
                        if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {

                            FoodFragment.this.data.setCheat_meal(userResult.getCheatMealCount());
                        } else {
                            AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                        }
                    }
                } catch (Exception e) {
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

    /**
     * Same request as addCheatMeal against the delete endpoint; the response is parsed with the
     * same AddCheatMealModel, whose count replaces the one held in data.
     */
    private void deleteCheatMeal() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
            object.put("week", data.getWeek());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_CHEAT_MEAL_DELETE, new WebServiceListener() {
            @Override
            public void getServerValues(String response, int id) {
                if (!isAdded())
                    return;
                Gson gson = new Gson();
                try {
                    AddCheatMealModel userResult = gson.fromJson(response, AddCheatMealModel.class);
                    if (userResult != null) {
                        if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {

                            FoodFragment.this.data.setCheat_meal(userResult.getCheatMealCount());
                        } else {
                            AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                        }
                    }
                } catch (Exception e) {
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

    /**
     * builds one row per week day with its meals
     */
    private void setUpFoodData(FoodPlanModel.FoodPlanData data) {

        // Rows are appended to mDaysDataLinearLayout in list order; a null list leaves it empty.
        ArrayList<FoodPlanModel.FoodPlanData.WeekFoodPlan> weekDaysData = data.getWeekDays();

        if (weekDaysData != null) {

            for (int i = 0, size = weekDaysData.size(); i < size; i++) {
                View daysView = mLayoutInflater.inflate(R.layout.row_food_day_plan, null);
                FoodPlanModel.FoodPlanData.WeekFoodPlan weekday = weekDaysData.get(i);
                // The list index is stored on the day and later copied into each FoodItemModel, so
                // replacePlan can index data.getWeekDays() back to it; the third day gets position
                // 2.
                weekday.setPosition(i);
                mDaysDataLinearLayout.addView(daysView);
                setDayHeading(weekday, daysView);
                LinearLayout mSessionsContainer = (LinearLayout) daysView.findViewById(R.id.days_meals);
                setDaysMeal(weekday, mSessionsContainer);
                // A separator follows every day, including the last.
                mDaysDataLinearLayout.addView(getDaysSeparator());


            }

        }

    }

    /**
     * adding gap views with in days
     */
    public View getDaysSeparator() {
        return mLayoutInflater.inflate(R.layout.food_item_separator, null);

    }

    /**
     * The label comes from the first session's day value, so a null or empty session list throws
     * here; the same view passed in is returned.
     */
    private View setDayHeading(FoodPlanModel.FoodPlanData.WeekFoodPlan day, View view) {

        TextView textView = (TextView) view.findViewById(R.id.day);
        textView.setText("Day " + day.getDayPlan().get(0).getDay());
        return view;
    }

    /**
     * Adds one row per non-null session to the day's container, with a grey background on even
     * indexes, and fills each row through setMealAccordingSession.
     */
    private void setDaysMeal(FoodPlanModel.FoodPlanData.WeekFoodPlan weekday, LinearLayout mSessionsContainer) {

        ArrayList<FoodPlanModel.FoodPlanData.WeekFoodPlan.DayFoodPlan> daysSessions = weekday.getDayPlan();

        if (daysSessions != null) {

            for (int sessionTime = 0, sessionsCount = daysSessions.size(); sessionTime < sessionsCount; sessionTime++) {

                FoodPlanModel.FoodPlanData.WeekFoodPlan.DayFoodPlan session = daysSessions.get(sessionTime);
                if (session != null) {

                    // the container is tagged with its day so replacePlan can find it again
                    mSessionsContainer.setTag(session.getDay());
                    View mSessionRow = mLayoutInflater.inflate(R.layout.row_food_day_plan_meals, null);
                    mSessionsContainer.addView(mSessionRow);
                    // Rows 0 and 2 get the grey background and rows 1 and 3 keep the default,
                    // giving alternating stripes.
                    if (sessionTime % 2 == 0) {

                        LinearLayout mMealsll = (LinearLayout) mSessionRow.findViewById(R.id.meal_ll);
                        mMealsll.setBackgroundColor(getResources().getColor(R.color.color_grey));

                    }

                    // The day's list position travels into each FoodItemModel for replacePlan.
                    setMealAccordingSession(session, mSessionRow, weekday.getPosition());


                }

            }

        }


    }

    /**
     * Pairs labels.get(j) with meal names.get(j) into FoodItemModels, so the name list must be at
     * least as long as the label list or get throws IndexOutOfBoundsException; a null label list
     * throws NullPointerException.
     */
    private void setMealAccordingSession(FoodPlanModel.FoodPlanData.WeekFoodPlan.DayFoodPlan session, View mSessionRow, int positionInList) {

        //get labels
        ArrayList<String> labelsList = session.getLabels();
        //get mealname

        ArrayList<String> mealNamesList = session.getMeal_name();


        ArrayList<FoodItemModel> sessionsList = new ArrayList<>();
        for (int j = 0; j < labelsList.size(); j++) {
            FoodItemModel foodItemModel = getFoodItemModel(session, labelsList.get(j), mealNamesList.get(j), positionInList);

            sessionsList.add(foodItemModel);
        }
        // With no user recipe, or one without a label, the selected label stays empty, so only an
        // option whose own label is empty would match it in setMealsRow.
        String selectedItemLabel = "";






        if (session.getUserRecipe() != null) {
            if (session.getUserRecipe().getLabel()!=null){
                selectedItemLabel=session.getUserRecipe().getLabel();
            }else{
                selectedItemLabel ="";
            }



        }

        // A session with no labels leaves its inflated row with the layout's default text.
        if (sessionsList.size() > 0) {
            setMealsRow(mSessionRow, sessionsList, selectedItemLabel);
        }

    }

    /**
     * Fills the meal time from the first option and up to three option views; options past the
     * third match no case and are not shown.
     */
    private void setMealsRow(View mSessionRow, ArrayList<FoodItemModel> sessionsList, String selectedItemLabel) {

        TextView mMealTime = (TextView) mSessionRow.findViewById(R.id.meal_time);
        TextView mMeal1 = (TextView) mSessionRow.findViewById(R.id.meal1);
        TextView mMeal2 = (TextView) mSessionRow.findViewById(R.id.meal2);
        TextView mMeal3 = (TextView) mSessionRow.findViewById(R.id.meal3);

        mMealTime.setText(sessionsList.get(0).getMeal_time());

        for (int session = 0; session < sessionsList.size(); session++) {

            switch (session) {
                case 0:
                    mMeal1.setText(sessionsList.get(0).getMeal_name());
                    // Selection is mirrored in the view's selected state and in the model, so
                    // addToRecipeClick can tell from the tag whether to delete or add.
                    if (selectedItemLabel.equalsIgnoreCase(sessionsList.get(0).getLabel())) {
                        mMeal1.setSelected(true);
                        sessionsList.get(0).setIsSelected(true);

                    }
                    mMeal1.setTag(sessionsList.get(0));

                    break;
                case 1:
                    mMeal2.setText(sessionsList.get(1).getMeal_name());
                    if (selectedItemLabel.equalsIgnoreCase(sessionsList.get(1).getLabel())) {
                        mMeal2.setSelected(true);

                        sessionsList.get(1).setIsSelected(true);
                    }
                    mMeal2.setTag(sessionsList.get(1));

                    break;
                case 2:
                    mMeal3.setText(sessionsList.get(2).getMeal_name());
                    if (selectedItemLabel.equalsIgnoreCase(sessionsList.get(2).getLabel())) {
                        mMeal3.setSelected(true);
                        sessionsList.get(2).setIsSelected(true);

                    }
                    mMeal3.setTag(sessionsList.get(2));

                    break;
            }

            // All three listeners are set on each pass of the loop, and each assignment replaces
            // the previous one.
            mMeal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToRecipeClick(v);

                }
            });
            mMeal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToRecipeClick(v);
                }
            });
            mMeal3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToRecipeClick(v);
                }
            });

        }
    }

    /**
     * The tapped view's tag is the FoodItemModel set in setMealsRow; a selected option is removed
     * from the user's recipes and any other is added.
     */
    private void addToRecipeClick(View v) {
        FoodItemModel foodItemModel = (FoodItemModel) v.getTag();
        if (foodItemModel.getIsSelected()) {
            //remove it from recipe
            deletefromRecipeWebService(foodItemModel);
        } else {
            //add it to recipe
            addToRecipeWebService(foodItemModel);
        }
    }

    /**
     * Copies week, meal time, day and id from the session and the label and name of one option;
     * the session id is later sent as recipe_id, and position is the day's list index.
     */
    private FoodItemModel getFoodItemModel(FoodPlanModel.FoodPlanData.WeekFoodPlan.DayFoodPlan foodPlan, String label, String meal_name,
                                           int position) {
        FoodItemModel foodItemModel = new FoodItemModel();
        foodItemModel.setLabel(label);
        foodItemModel.setMeal_name(meal_name);
        foodItemModel.setWeek(foodPlan.getWeek());
        foodItemModel.setMeal_time(foodPlan.getMeal_time());
        foodItemModel.setDay(foodPlan.getDay());
        foodItemModel.setId(foodPlan.getId());
        foodItemModel.setPosition(position);
        return foodItemModel;
    }

    /**
     * Posts the option's week, day, meal time, name, label and id; on success it maps the meal
     * time to a session index and calls replacePlan to mark the option selected.
     */
    private void addToRecipeWebService(final FoodItemModel foodItemModel) {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
            object.put("week", foodItemModel.getWeek());
            object.put("day", foodItemModel.getDay());
            object.put("meal_time", foodItemModel.getMeal_time());
            object.put("meal_name", foodItemModel.getMeal_name());
            object.put("label", foodItemModel.getLabel());
            object.put("recipe_id", foodItemModel.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_FOOD_PLAN_ADD_TO_RECIPE, new WebServiceListener() {
            @Override
            public void getServerValues(String response, int id) {
                Gson gson = new Gson();
                try {
                    BaseModel baseModel = gson.fromJson(response, BaseModel.class);
                    if (baseModel != null) {
                        // Both the response status and the message must match before the local
                        // plan is changed.
                        if (baseModel.getResponse().equalsIgnoreCase(AppUrls.RESPONSE_STATUS)) {

                            if (baseModel.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                                // breakfast, lunch, dinner and snacks map to indexes 0 to 3, which
                                // replacePlan uses directly into the day's session list, so that
                                // list must be in this order; any other meal time changes nothing
                                // locally.
                                if (foodItemModel.getMeal_time().equalsIgnoreCase("breakfast")) {
                                    replacePlan(foodItemModel, 0,RECIPE_ADDED);

                                } else if (foodItemModel.getMeal_time().equalsIgnoreCase("lunch")) {

                                    replacePlan(foodItemModel, 1,RECIPE_ADDED);

                                } else if (foodItemModel.getMeal_time().equalsIgnoreCase("dinner")) {

                                    replacePlan(foodItemModel, 2,RECIPE_ADDED);

                                } else if (foodItemModel.getMeal_time().equalsIgnoreCase("snacks")) {

                                    replacePlan(foodItemModel, 3,RECIPE_ADDED);

                                }
                            } else if (baseModel.getMessage().equalsIgnoreCase("Recipe already added")) {
                                AlertMaker.showPopup(getActivity(), "Recipe category already added", getString(R.string.ok));
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void getError(int error, int id) {

            }
        });
        serviceManager.setPropertyHeader(AppUtils.getToken(getActivity()));

        serviceManager.hitPost(object);
    }

    /**
     * Updates the session at time in the day at the item's position, then rebuilds that day's
     * container from data; for lunch on the third day, position 2 and time 1 select
     * data.getWeekDays().get(2).getDayPlan().get(1).
     */
    private void replacePlan(FoodItemModel foodItemModel, int time,int selection) {

        int selectedDay = foodItemModel.getPosition();
        UserRecipe userRecipe;
        if (selection==RECIPE_ADDED){
            userRecipe = data.getWeekDays().get(selectedDay).getDayPlan().get(time).getUserRecipe();
            // A session without a recipe gets a new one attached before its fields are set.
            if (userRecipe == null) {
                userRecipe = new UserRecipe();

                data.getWeekDays().get(selectedDay).getDayPlan().get(time).setUserRecipe(userRecipe);
            }
            userRecipe.setMeal_name(foodItemModel.getMeal_name());
            userRecipe.setLabel(foodItemModel.getLabel());
            userRecipe.setRecipe_id(foodItemModel.getId());
        }else if (selection==RECIPE_REMOVED){
            // Clearing the recipe makes setMealAccordingSession find no selected label when the
            // day is rebuilt.
            userRecipe=null;
            data.getWeekDays().get(selectedDay).getDayPlan().get(time).setUserRecipe(userRecipe);
        }


        // Finds the container whose tag equals the item's day, as set in setDaysMeal.
        LinearLayout mSessionsContainer = (LinearLayout) mDaysDataLinearLayout.findViewWithTag(foodItemModel.getDay());
        // Cleared first so rebuilding does not duplicate the day's rows.
        mSessionsContainer.removeAllViews();
        FoodPlanModel.FoodPlanData.WeekFoodPlan weekday = data.getWeekDays().get(selectedDay);
        setDaysMeal(weekday, mSessionsContainer);

    }

    /**
     * Sends only user id, week, day and meal time, so the slot itself identifies what is removed;
     * on success replacePlan clears that session's recipe, otherwise the server's message is
     * shown.
     */
    private void deletefromRecipeWebService(final FoodItemModel foodItemModel) {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
            object.put("week", foodItemModel.getWeek());
            object.put("day", foodItemModel.getDay());
            object.put("meal_time", foodItemModel.getMeal_time());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_FOOD_PLAN_DELETE_FROM_RECIPE, new WebServiceListener() {
            @Override
            public void getServerValues(String response, int id) {
                Gson gson = new Gson();
                try {
                    BaseModel baseModel = gson.fromJson(response, BaseModel.class);
                    if (baseModel != null) {
                        if (baseModel.getResponse().equalsIgnoreCase(AppUrls.RESPONSE_STATUS)) {
                            // Uses the same meal-time-to-index mapping as addToRecipeWebService.
                            if (baseModel.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                                if (foodItemModel.getMeal_time().equalsIgnoreCase("breakfast")) {
                                    replacePlan(foodItemModel, 0,RECIPE_REMOVED);

                                } else if (foodItemModel.getMeal_time().equalsIgnoreCase("lunch")) {

                                    replacePlan(foodItemModel, 1,RECIPE_REMOVED);

                                } else if (foodItemModel.getMeal_time().equalsIgnoreCase("dinner")) {

                                    replacePlan(foodItemModel, 2,RECIPE_REMOVED);

                                } else if (foodItemModel.getMeal_time().equalsIgnoreCase("snacks")) {

                                    replacePlan(foodItemModel, 3,RECIPE_REMOVED);

                                }
                            } else {
                                AlertMaker.showPopup(getActivity(), baseModel.getMessage(), "Ok");
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void getError(int error, int id) {

            }
        });
        serviceManager.setPropertyHeader(AppUtils.getToken(getActivity()));

        serviceManager.hitPost(object);
    }

    @Override
    public void progressRetry() {
        // The layout stays hidden until the new response reaches setData, which shows it again.
        mFoodDetailLayout.setVisibility(View.GONE);
        callToService();
    }
}
