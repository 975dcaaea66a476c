/*
 * Loads the signed-in user's exercise plan from the server, shows its sessions as tabs in a pager,
 * and lets a switch set the workout place to gym or home. onViewCreated binds the views.
 * onActivityCreated then registers the switch listener and posts the plan request. A successful
 * response is kept in the data field and passed through setData to setupViewPager, setupTabs and
 * setPlace. Flipping the switch calls changePlace, whose response either replaces data through
 * setPlaceData or, on failure, resets the switch from the unchanged data.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.adaptor.SessionsTabPagerAdapter;
import com.nordalio.app.app_interface.ProgressCallback;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.BaseModel;
import com.nordalio.app.models.ExercisePlanModel;
import com.nordalio.app.utils.AlertMaker;
import com.nordalio.app.utils.AppUrls;
import com.nordalio.app.utils.AppUtils;
import com.qb.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * This is fragment class which fetch all the exercise data and show on our screen.*/
public class ExerciseFragment  extends Fragment implements ProgressCallback {


    /**
     * Shown when the plan has no session list, and hidden as soon as a pager adapter is set.
     */
    private LinearLayout mNoRecipeLayout;
    /**
     * Hidden when a retry starts, and made visible again by setData once plan data arrives.
     */
    private LinearLayout mExerciseDetailLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout = null;
    private Switch mPlaceToggle;
    /**
     * Public static reference to the live instance, so code outside the fragment can reach it. It
     * is set in onActivityCreated and cleared in onDestroy only if it still points to this
     * instance.
     */
    public static ExerciseFragment exerciseFragment;
    private LayoutInflater inflater;
    /**
     * Last plan received from the server, and null until the first successful response.
     * changePlace sends nothing while it is null, and setPlace reads the place from it.
     */
    private ExercisePlanModel.ExerciseData data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise, container, false);

    }

   // Initialize views of this layout
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        mPlaceToggle = (Switch) view.findViewById(R.id.place_toggle);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        mNoRecipeLayout = (LinearLayout) view.findViewById(R.id.no_recipe);
        TextView mNoDataTextview = (TextView) view.findViewById(R.id.no_data_textview);
        mNoDataTextview.setText("No more data found.");
        mExerciseDetailLayout = (LinearLayout) view.findViewById(R.id.exercise_detail_layout);
    }


    /*Setup all listeners and make a service call to fetch all exercise data from server.*/
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        exerciseFragment = this;
        // The cast assumes the host activity is MainActivity; any other host throws
        // ClassCastException here.
        ActionBar ab = ((MainActivity) getActivity()).getSupportActionBar();
        ((MainActivity) getActivity()).setHeaderText("Exercise Plan");//set title in toolbar
        ab.setTitle("");
        // The listener is active before the plan arrives. A flip in that window reaches
        // changePlace, which returns without a request because data is still null.
        setUpListener();
        callToService();//service call.
    }

    @Override
    public void onDestroy() {
        // The static reference must not keep a destroyed fragment.
        if (exerciseFragment == this)
            exerciseFragment = null;
        super.onDestroy();
    }
    /*Setup toggle switch to listen the place change event*/
    private void setUpListener() {
        mPlaceToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleStateHandler(buttonView);
            }
        });

    }
     /*Switch off selects gym, switch on selects home; the change is sent to the server*/
    public void toggleStateHandler(View v) {
        // The cast holds because the listener passes the Switch itself as buttonView.
        Switch switchbtn = (Switch) v;
        boolean isChecked = switchbtn.isChecked();
        if (!isChecked) {
            changePlace("gym");
        } else {
            changePlace("home");
        }

    }

    /*Service call to fetch the exercise data in which user id pass to fetch the exercise plan against this user id*/
    private void callToService() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If no user id is stored, the request is sent with an empty userid.
            jsonObject.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getError below is empty, so a failed load leaves the layout unchanged, with no message.
        WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_EXERCISE_PLAN, new WebServiceListener() {
            @Override
            public void getServerValues(String response, int id) {
                Gson gson = new Gson();

                try {
                    ExercisePlanModel userResult = gson.fromJson(response, ExercisePlanModel.class);
                    if (userResult != null) {
                        // Any other message is shown in a popup. Any exception while parsing or
                        // handling, including a null message, is only printed.
                        if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                            data = userResult.getData();
                            if (data != null) {
                                // The plan's week is saved under the "week" preference key before
                                // the screen is built.
                                PrefConnect.writeString(getActivity(), "week", data.getWeek());
                                setData(data);
                            }

                        } else {
                            AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void getError(int error, int id) {

            }
        });
        serviceManager.setPropertyHeader(AppUtils.getToken(getActivity()));
        serviceManager.hitPost(jsonObject);
    }
    /*Setup ui with data after service call*/
    private void setData(ExercisePlanModel.ExerciseData data) {
        // Nothing is rendered unless onViewCreated has bound the pager and tabs.
        if (viewPager != null && tabLayout != null) {
            viewPager.removeAllViews();
            viewPager.setVisibility(View.VISIBLE);
            mExerciseDetailLayout.setVisibility(View.VISIBLE);
            setupViewPager(data);
            // setPlace runs after the pager is built, so the switch shows the plan's place without
            // sending a changePlace request.
            setPlace();
        }


    }
    /*Set exercise list to view pager*/
    private void setupViewPager(ExercisePlanModel.ExerciseData data) {
        ArrayList<ExercisePlanModel.ExerciseData.Session> sessions = data.getSessions();

        // A null session list gives the empty state. An empty but non-null list still takes the
        // adapter path, and getSelectedItem returns 0 for it.
        if (sessions != null) {
            SessionsTabPagerAdapter adapter = new SessionsTabPagerAdapter(getChildFragmentManager(), data);
            mNoRecipeLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(adapter);
            setupTabs();
            // The index is computed now. setCurrentItem is posted so it runs on a later pass of
            // the UI thread, after the adapter just set.
            final int selection = getSelectedItem(sessions);
           viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(selection);
                }
            });
        } else {
            mNoRecipeLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            tabLayout.removeAllTabs();
            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_LONG).show();
        }
    }
    /* Returns the first session not yet checked, or the last session if all are checked */
    private int getSelectedItem(ArrayList<ExercisePlanModel.ExerciseData.Session> sessions) {
        // Example: with flags "1","1","0","0", the loop stops at i=2 and returns 2. With
        // "1","1","1", it ends on the last index, 2. An empty list returns the initial 0.
        int currentSession = 0;

        for (int i = 0; i < sessions.size(); i++) {
            currentSession = i;
            if (sessions.get(i).getCheckedOrNot().equalsIgnoreCase("0")) {

                break;
            }
        }
        return currentSession;


    }

    /*Tab of which session is selected and attach tab with viewpager*/
    private void setupTabs() {
        // Old tabs are cleared first. The posted setupWithViewPager then builds new ones from the
        // attached adapter. An exception thrown there is dropped, which leaves the tab strip
        // empty.
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    tabLayout.setupWithViewPager(viewPager);
                } catch (Exception e) {

                }
            }
        });


    }

    /*Service call to change the exercise place (gym or home); the server returns the updated plan,
    * which is then shown on screen*/
    public void changePlace(String type) {

        // Without loaded data, the switch keeps its new position and no request is made.
        if (data != null) {

            JSONObject object = new JSONObject();
            try {
                object.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
                // The week and exercise type come from the plan currently shown, so the server
                // changes that same plan.
                object.put("week", data.getWeek());
                object.put("place", type);
                object.put("exerciseType", data.getExerciseType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_EXERCISE_CHANGE_PLACE, new WebServiceListener() {
                @Override
                public void getServerValues(String response, int id) {
                    // A response that arrives after the fragment is detached is ignored, because
                    // the handling below needs the activity.
                    if (!isAdded())
                        return;
                    Gson gson = new Gson();
                    try {
                        ExercisePlanModel userResult = gson.fromJson(response, ExercisePlanModel.class);

                        // A success that carries data replaces the whole plan. A success without
                        // data, or a failure, puts the switch back via setPlace, using the old
                        // data.
                        if (userResult != null && userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                            ExercisePlanModel.ExerciseData updated_data = userResult.getData();
                            if (updated_data != null) {
                                PrefConnect.writeString(getActivity(), "week", updated_data.getWeek());
                                setPlaceData(updated_data);
                            } else {
                                setPlace();
                            }
                        } else {
                            setPlace();
                            if (userResult != null) {
                                AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                            }
                        }
                    } catch (Exception e) {
                        // If parsing or handling throws, the raw response is read as a BaseModel
                        // and its message is shown. The switch is not reset on this path.
                        BaseModel baseModel = BaseModel.read(response);
                        if (baseModel != null) {
                            AlertMaker.showPopup(getActivity(), baseModel.getMessage(), "Ok");
                        }

                    }

                }

                @Override
                public void getError(int error, int id) {
                    // On a network error, the switch reverts to the place stored in the current
                    // data.
                    setPlace();
                }
            });
            serviceManager.setPropertyHeader(AppUtils.getToken(getActivity()));
            serviceManager.hitPost(object);

        }

    }

    /**
     * Shows the place in data on the toggle; the listener is off meanwhile, so this sends no
     * changePlace request.
     */
    private void setPlace() {
        // Without this detach, setChecked would fire onCheckedChanged, which would call
        // changePlace and send another request.
        mPlaceToggle.setOnCheckedChangeListener(null);
        // Only "gym", in any letter case, turns the switch off. Every other place, home included,
        // turns it on.
        if (data.getPlace().equalsIgnoreCase("gym")) {
            mPlaceToggle.setChecked(false);
        } else {
            mPlaceToggle.setChecked(true);

        }
        setUpListener();

    }

    /*Called when the user retries after a failed service call*/
    @Override
    public void progressRetry() {
        // The detail layout stays hidden until a successful response reaches setData again.
        mExerciseDetailLayout.setVisibility(View.GONE);
        callToService();
    }
    /*set new changed data to screen*/
    public void setPlaceData(ExercisePlanModel.ExerciseData updated_data) {
        // The old adapter and its page views are dropped before data is replaced, so setData
        // rebuilds the pager and tabs from the new plan alone.
        viewPager.setAdapter(null);
        viewPager.removeAllViewsInLayout();
        data = updated_data;
        setData(data);

    }
}
