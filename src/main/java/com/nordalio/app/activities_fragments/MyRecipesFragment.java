/*
 * Shows the user's recipe book as a two-column grid built from a server reply. Once the host
 * activity exists, onActivityCreated sets the header and calls callToService. That method posts
 * the stored user id with the auth token. Its listener parses the reply and, on a success message,
 * passes the data to setData, which reveals the detail layout and installs MyRecipesGridAdapter.
 * Other outcomes show a popup. progressRetry hides the layout and repeats the request, so the
 * layout becomes visible again only after setData runs.
 */
package com.nordalio.app.activities_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.adaptor.MyRecipesGridAdapter;
import com.nordalio.app.app_interface.ProgressCallback;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.BaseModel;
import com.nordalio.app.models.RecipeBookModel;
import com.nordalio.app.utils.AlertMaker;
import com.nordalio.app.utils.AppUrls;
import com.nordalio.app.utils.AppUtils;
import com.qb.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRecipesFragment extends Fragment implements ProgressCallback {

    private RecyclerView mGridView;
    private LinearLayout mMyRecipeLinearLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;

    public MyRecipesFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_myrecipe, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMyRecipeLinearLayout = (LinearLayout) view.findViewById(R.id.myrecipe_detail_layout);
        mGridView = (RecyclerView) view.findViewById(R.id.myrecipe_recycler_view);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter changes. The
        // grid below lays items out two per row.
        mGridView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mGridView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host is MainActivity; any other activity throws ClassCastException
        // here. The action bar title is blanked so only the header text set through MainActivity
        // shows.
        ActionBar ab = ((MainActivity) getActivity()).getSupportActionBar();
        ((MainActivity) getActivity()).setHeaderText("My Recipe Book");
        ab.setTitle("");

        // The request starts here, after the host activity is created, because both the preference
        // read and WebServiceManager are given getActivity().
        callToService();
    }


    private void callToService()
    {
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing stored id is sent as an empty string rather than left out. put only throws
            // for a null key or a non-finite number, so the catch just logs.
            jsonObject.put("userid", PrefConnect.readString(getActivity(), "userid", ""));
        }catch (JSONException e) {
            e.printStackTrace();
        }

        WebServiceManager mWebServiceManager = new WebServiceManager(getActivity(), AppUrls.APP_RECIPE_BOOK, new WebServiceListener() {
            @Override
            public void getServerValues(String response, int requestCode) {
                // The user may have left this screen before the answer came.
                if (!isAdded())
                    return;

                Gson gson = new Gson();
                try {
                    // Gson maps the JSON body onto RecipeBookModel. A body that does not parse, or
                    // a null message at the comparison below, throws and lands in the catch.
                    RecipeBookModel userResult = gson.fromJson(response, RecipeBookModel.class);
                    if (userResult != null) {
                        // A reply counts as success only when its message equals
                        // RESPONSE_MESSAGE_SUCCESS, ignoring case. Any other message is shown to
                        // the user as it came.
                        if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                            RecipeBookModel.RecipeData data = userResult.getData();
                            if (data != null) {
                                setData(data);
                            } else {
                                AlertMaker.showPopup(getActivity(), "No data found", "Ok");
                            }
                        } else {
                            AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Second read of the same body, for its message; a body that does not read
                    // as one shows the invalid-JSON message.
                    BaseModel userResult = BaseModel.read(response);
                    if (userResult != null) {
                        AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                    }
                }

            }

            @Override
            public void getError(int error, int requestCode) {

            }
        });
        // The token header is set before hitPost so the request carries it.
        mWebServiceManager.setPropertyHeader(AppUtils.getToken(getActivity()));
        mWebServiceManager.hitPost(jsonObject);
    }

    private void setData(RecipeBookModel.RecipeData data) {
        mMyRecipeLinearLayout.setVisibility(View.VISIBLE);
        // A null list and an empty list both end in the toast. Any earlier adapter stays in place,
        // and the layout has already been made visible.
        if(data.getRecipeLists()!=null && data.getRecipeLists().size()>0) {
            mAdapter = new MyRecipesGridAdapter(getActivity(), data);
            mGridView.setAdapter(mAdapter);
        }else{
            Toast.makeText(getActivity(),"No Data found", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void progressRetry() {
        // The layout is hidden first, so a retry that fails leaves it hidden; only setData makes
        // it visible again.
        mMyRecipeLinearLayout.setVisibility(View.GONE);
        callToService();
    }
}
