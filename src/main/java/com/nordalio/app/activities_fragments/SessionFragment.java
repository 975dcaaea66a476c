/*
 * Shows one session of an exercise plan as a page of a pager. The arguments "data" (the week's
 * ExerciseData) and "position" pick the session. onViewCreated finds the completion image and
 * text, and onActivityCreated, which the lifecycle runs afterwards, builds one expandable row per
 * exercise and wires the completion tap. Tapping the completion image posts the user, week,
 * session, place and exercise type to the complete-session endpoint. A success reply hands the
 * refreshed ExerciseData to the parent ExerciseFragment; any other message is shown in a popup.
 */
package com.nordalio.app.activities_fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nordalio.app.activities.VimeoVideoActivity;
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

public class SessionFragment extends Fragment {
    private ImageView mSessionCompletedImage;
    private FloatingActionButton mSessionPlayVideo;
    private TextView mSessionCompletedTextView;
    /**
     * The week's plan from the arguments; besides the session list, its week, place and exercise
     * type are sent when a session is completed.
     */
    private ExercisePlanModel.ExerciseData data;
    /**
     * Index into data.getSessions(), taken from the "position" argument the pager sets.
     */
    private int sessionNumber=0;
    private ExercisePlanModel.ExerciseData.Session session;
    /**
     * Group number of the row most recently added by setExerciseList; it starts empty and is
     * overwritten on each loop pass.
     */
    String lastGroupNumber="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_session, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Looked up here so that onActivityCreated, which runs after this, can style them and
        // attach the completion listener.
        mSessionCompletedImage = (ImageView) view.findViewById(R.id.session_completed_image);
        mSessionCompletedTextView= (TextView) view.findViewById(R.id.session_completed_text);
    }

    /**
     * Called only when the session has an exercise list, so without one the completion image never
     * reacts to taps.
     */
    private void setUpListener()
    {
        mSessionCompletedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                completeSession();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle=getArguments();
        // getArguments must be non-null; the pager adapter always sets both keys before the
        // fragment is shown.
        data= (ExercisePlanModel.ExerciseData) bundle.getSerializable("data");
        sessionNumber=bundle.getInt("position");
        // position must be a valid index into the session list, or get throws
        // IndexOutOfBoundsException.
        session= data.getSessions().get(sessionNumber);
        ArrayList<ExercisePlanModel.ExerciseData.Session.ExercisePlan> exercisePlanList=session.getExercisePlan();
        // With a null list no rows are built and the completion image keeps its layout defaults.
        if (exercisePlanList!=null)
        {
            setExerciseList(exercisePlanList);
            setUpListener();
        }
    }

    /**
     * The request is still sent if a put throws, carrying whichever fields were added before the
     * exception.
     */
    private void completeSession()
    {
        JSONObject object=new JSONObject();
        try
        {
            // An empty string is sent when no user id is stored.
            object.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
            object.put("week",data.getWeek());
            object.put("session",session.getSession());
            object.put("place",data.getPlace());
            object.put("exerciseType",data.getExerciseType());
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_EXERCISE_COMPLETE_SESSION, new WebServiceListener() {
            @Override
            public void getServerValues(String serverValues, int reqId)
            {
                // The reply can arrive after the fragment is detached, when getActivity and
                // getParentFragment can no longer be used.
                if (!isAdded())
                    return;
                Gson gson = new Gson();
                try
                {
                    // Any exception in this block, including a parse failure, a null message or a
                    // failing cast below, falls to the catch, which re-reads the reply as a
                    // BaseModel.
                    ExercisePlanModel userResult = gson.fromJson(serverValues, ExercisePlanModel.class);
                    if (userResult!=null)
                    {
                        if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS))
                        {
                            // This local shadows the field, so the fragment's own data stays the
                            // copy it was created with.
                            ExercisePlanModel.ExerciseData data=userResult.getData();
                            if (data!=null)
                            {
                                // The fragment must be nested in an ExerciseFragment, which
                                // receives the refreshed plan through setPlaceData.
                                ExerciseFragment exerciseFragment= (ExerciseFragment) getParentFragment();
                                exerciseFragment.setPlaceData(data);
                            }
                        }else
                        {
                            AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                        }
                    }
                } catch (Exception e)
                {
                    BaseModel userResult = BaseModel.read(serverValues);
                    if (userResult!=null)
                    {
                        AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                    }
                }
            }

            @Override
            public void getError(int error, int reqId) {

            }


        });
        // The auth header must be set before hitPost sends the request.
        serviceManager.setPropertyHeader(AppUtils.getToken(getActivity()));
        serviceManager.hitPost(object);
    }

    /**
     * setCompoundDrawablesRelativeWithIntrinsicBounds needs API level 17 (JELLY_BEAN_MR1).
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setExerciseList(final ArrayList<ExercisePlanModel.ExerciseData.Session.ExercisePlan> exercisePlanList)
    {
        // A checkedOrNot of "1", in any letter case, marks the session done. The text is greyed,
        // the check image is shown, and the image is disabled so it cannot be tapped again. Any
        // other value shows the unchecked image.
        if (session.getCheckedOrNot().equalsIgnoreCase("1"))
        {
            mSessionCompletedTextView.setTextColor(getResources().getColor(R.color.grey_dark));
            mSessionCompletedTextView.setText("Session complete");
            mSessionCompletedImage.setImageResource(R.drawable.session_check);
            mSessionCompletedImage.setEnabled(false);
        }else
        {
            mSessionCompletedImage.setImageResource(R.drawable.session_uncheck);
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < exercisePlanList.size(); i++)
        {
            LinearLayout mExerciseListLinearlayout = (LinearLayout) getView().findViewById(R.id.exercise_list_linearlayout);
            // Rows are appended in list order, so the display order follows exercisePlanList.
            View view = layoutInflater.inflate(R.layout.row_exercise_item, null);
            mExerciseListLinearlayout.addView(view);

            final TextView exerciseName = (TextView) view.findViewById(R.id.exercise_name);
            final TextView exerciseDesc = (TextView) view.findViewById(R.id.exercise_desc);
            TextView playVideo = (TextView) view.findViewById(R.id.playvideo);
            exerciseName.setText(exercisePlanList.get(i).getName());
            // The tag holds the expanded state: false means collapsed, with the description hidden
            // and the up arrow shown.
            exerciseName.setTag(false);
            exerciseDesc.setVisibility(View.GONE);
            exerciseName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.up_arrow, 0, 0, 0);

            // Descriptions are HTML and are rendered as styled text.
            exerciseDesc.setText(Html.fromHtml(exercisePlanList.get(i).getDescription()));

            String groupNumber = exercisePlanList.get(i).getGroup_number();
            // The video link appears only for a non-null, non-empty appUrl. INVISIBLE, unlike
            // GONE, keeps its space so rows stay aligned.
            if (exercisePlanList.get(i).getAppUrl()!=null&&!exercisePlanList.get(i).getAppUrl().equalsIgnoreCase(""))
            {
                playVideo.setVisibility(View.VISIBLE);

                if (!groupNumber.equalsIgnoreCase(lastGroupNumber))
                {
                }

            }else
            {
                playVideo.setVisibility(View.INVISIBLE);
            }
            lastGroupNumber =groupNumber;

            // The URL rides on the view's tag so the click handler reads it from the clicked view.
            playVideo.setTag(exercisePlanList.get(i).getAppUrl());

            // Toggles the description of the exercise
            exerciseName.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClick(View v)
                {

                    TextView name = (TextView) v;
                    // Each tap flips the state. From false the row gets the down arrow and shows
                    // the description, and the tag becomes true; the next tap reverses this.
                    boolean tag = (boolean) name.getTag();
                    if (!tag)
                    {
                        exerciseName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.down_arrow, 0, 0, 0);
                        exerciseDesc.setVisibility(View.VISIBLE);
                        v.setTag(true);
                    } else {
                        exerciseName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.up_arrow, 0, 0, 0);
                        exerciseDesc.setVisibility(View.GONE);
                        v.setTag(false);
                    }
                }
            });

            // Completed sessions grey every row's name, description and video link.
            if (session.getCheckedOrNot().equalsIgnoreCase("1"))
            {
                exerciseName.setTextColor(getResources().getColor(R.color.grey_dark));
                exerciseDesc.setTextColor(getResources().getColor(R.color.grey_dark));
                playVideo.setTextColor(getResources().getColor(R.color.grey_dark));
            }

            playVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String video_url= (String) v.getTag();
                    // Empty or null URLs show a toast; otherwise the URL is passed to
                    // VimeoVideoActivity under the extra "entryid".
                    if (video_url==null||video_url.equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), "Video is not available", Toast.LENGTH_LONG).show();
                    }
                    else {
                        Intent intent=new Intent(getActivity(), VimeoVideoActivity.class);
                        intent.putExtra("entryid",video_url);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Declares the same setPlaceData signature that completeSession calls on the parent fragment.
     */
    public interface SessionCallback
    {
        void setPlaceData(ExercisePlanModel.ExerciseData data);
    }
}
