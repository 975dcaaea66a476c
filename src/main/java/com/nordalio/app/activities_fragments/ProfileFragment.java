/*
 * Shows the signed-in user's profile for editing and saves the changes through three web calls:
 * load profile, load states for a country, and update profile. After the host activity is created,
 * the profile response fills the text fields and builds the country and state spinners, each with
 * a "-Select-" placeholder at index 0. Picking another country fetches that country's states and
 * rebuilds the state spinner. The update button reads the spinners' current selections and the
 * fields, then posts them. The countryList and stateList fields and the getStatesForCountry flag
 * are shared between these callbacks.
 */
package com.nordalio.app.activities_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.app_interface.ProgressCallback;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.BaseModel;
import com.nordalio.app.models.CountryModel;
import com.nordalio.app.models.ProfileModel;
import com.nordalio.app.models.State;
import com.nordalio.app.models.StateModel;
import com.nordalio.app.utils.AlertMaker;
import com.nordalio.app.utils.AppUrls;
import com.nordalio.app.utils.AppUtils;
import com.nordalio.app.views.CommonProgress;
import com.qb.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own ProgressCallback, so the CommonProgress it creates can call back into
 * progressRetry.
 */
public class ProfileFragment extends Fragment implements ProgressCallback {

    private EditText mFirstName, mLastName, mAddress, mCity, mPostal, mPhone, mHeight;
    private Button mUpdateButton;
    private CommonProgress commonProgress;
    private LinearLayout mProfileDetailLinearLayout;
    Spinner mCountrySpinner, mStateSpinner;
    /**
     * False while setDatainViews attaches the country listener, so the spinner's first automatic
     * selection event is skipped. It turns true after that event, so later country picks fetch
     * states.
     */
    private boolean getStatesForCountry = false;
    /**
     * Country entries from the profile response, with the empty-id placeholder put at index 0 by
     * addExtraCountry.
     */
    ArrayList<CountryModel> countryList;
    /**
     * Backs the state spinner's adapter. It is replaced by each state response or cleared when the
     * placeholder country is picked, and always gets the placeholder at index 0 whenever it is not
     * null.
     */
    ArrayList<State> stateList;
    ProfileModel profileModel;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Must exist before onActivityCreated runs getProfileInfoService, which shows progress
        // through it.
        commonProgress = new CommonProgress(this, view);

        mFirstName = view.findViewById(R.id.firstname_et);
        mLastName = view.findViewById(R.id.lastname_et);
        mAddress = view.findViewById(R.id.address_et);
        mCity = view.findViewById(R.id.city_et);
        mPostal = view.findViewById(R.id.postal_et);
        mPhone = view.findViewById(R.id.phone_et);
        mHeight = view.findViewById(R.id.height_et);


        mUpdateButton = view.findViewById(R.id.profile_update_button);
        mProfileDetailLinearLayout = view.findViewById(R.id.profile_detail_layout);

        mCountrySpinner = view.findViewById(R.id.country_spin);
        mStateSpinner = view.findViewById(R.id.state_spin);
        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfileWebService();

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a MainActivity, because the cast fails otherwise. The title is cleared
        // so that only the header text shows.
        ActionBar ab = ((MainActivity) getActivity()).getSupportActionBar();
        ((MainActivity) getActivity()).setHeaderText("Profile");
        ab.setTitle("");

        // Runs here rather than in onViewCreated, because it needs the MainActivity host and the
        // views bound earlier.
        getProfileInfoService();
    }

    private void getProfileInfoService() {
        commonProgress.showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            // With no stored id, the request is sent with an empty userid.
            jsonObject.put("userid", PrefConnect.readString(getActivity(), "userid",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_VIEW_PROFILE, new WebServiceListener() {
            @Override
            public void getServerValues(String responseFrom, int code) {
                // The reply can arrive after the fragment is detached, when getActivity is null
                // and the views are gone.
                if (!isAdded())
                    return;
                commonProgress.hideProgress();

                ProfileModel profileModel;
                // The details become visible on every reply, even one that fails to parse.
                mProfileDetailLinearLayout.setVisibility(View.VISIBLE);
                Gson gson = new Gson();

                try {
                    profileModel = gson.fromJson(responseFrom, ProfileModel.class);
                    if (profileModel != null) {
                        // A null message throws here and lands in the catch below, like a parse
                        // failure.
                        if (profileModel.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                            if (profileModel.getProfileData() != null)
                                setDatainViews(profileModel.getProfileData());

                        } else {
                            AlertMaker.showPopup(getActivity(), profileModel.getMessage(), "Ok");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Falls back to the plain base response so the server's message is still shown
                    // when the full profile shape does not parse.
                    BaseModel baseModel = BaseModel.read(responseFrom);
                    if (baseModel != null) {
                        AlertMaker.showPopup(getActivity(), baseModel.getMessage(), "Ok");
                    }

                }
            }

            @Override
            public void getError(int responseCode, int code) {
                // Only the error state is shown; the user recovers through progressRetry.
                commonProgress.showError();
            }
        });
        serviceManager.setPropertyHeader(AppUtils.getToken(getActivity()));
        // Progress for this call comes from commonProgress, shown before the request and hidden in
        // the reply, rather than from the manager.
        serviceManager.showProgress(false);
        serviceManager.hitPost(jsonObject);
    }

    @Override
    public void progressRetry() {
        // Hides the details again so they reappear only when the repeated load replies.
        mProfileDetailLinearLayout.setVisibility(View.GONE);
        getProfileInfoService();
    }

    /**
     * Fills every field and both spinners from one profile response. All of this is skipped when
     * the user info is null.
     */
    private void setDatainViews(final ProfileModel.ProfileData profileData) {
        if (profileData.getUserInfo() != null) {
            mFirstName.setText(profileData.getUserInfo().getFirstname());
            mLastName.setText(profileData.getUserInfo().getLast_name());
            mAddress.setText(profileData.getUserInfo().getAddress());
            mCity.setText(profileData.getUserInfo().getCity());
            mPostal.setText(profileData.getUserInfo().getZipcode());
            mPhone.setText(profileData.getUserInfo().getPhone_number());
            mHeight.setText(profileData.getUserInfo().getHeight());


            countryList = profileData.getCountryState().getCountryList();
            // Index 0 becomes the empty-id placeholder, so a saved country id that matches no
            // entry selects it.
            addExtraCountry();
            ArrayAdapter<CountryModel> adapter_country = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, profileData.getCountryState().getCountryList());
            adapter_country.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCountrySpinner.setAdapter(adapter_country);

            // For example, with a list of placeholder "", "3", "9" and a saved id "9", the index
            // is 2, and no match gives 0.
            int index=getSelectedItem(profileData.getUserInfo().getCountry_id(),profileData.getCountryState().getCountryList());
            mCountrySpinner.setSelection(index);

            stateList = profileData.getCountryState().getStateList();
            addExtraState();
            setState();
            // Must run after addExtraState, so the found position counts the placeholder.
            int selectedStateItem=getSelectedState(profileData.getUserInfo().getState_id());
            mStateSpinner.setSelection(selectedStateItem);
            // Each load starts with the initial selection again, which must not reload states.
            getStatesForCountry = false;
            mCountrySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(android.widget.AdapterView<?> parent,
                                           View view, int position, long id) {
                    CountryModel country = profileData.getCountryState().getCountryList().get(position);
                    // Position is looked up through the profile data's list, so it matches the
                    // adapter built from the same getter.
                    if (!country.getCountry_id().equalsIgnoreCase("")) {
                        // The first selection comes from the initial setSelection and must not reload states
                        if (getStatesForCountry) {
                            getStateListService(country.getCountry_id());

                        }

                    } else {

                        // The placeholder country has no states. The state spinner is emptied and
                        // hidden, and updateProfileWebService then sends an empty state id.
                        stateList= new ArrayList<>();
                        setState();
                        mStateSpinner.setVisibility(View.INVISIBLE);
                    }
                    getStatesForCountry = true;

                }


                @Override
                public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

                }

            });

        }


    }
    /**
     * Returns the first position whose id matches, ignoring case, or 0, the placeholder. With "-",
     * "5", "7" and id "7" it returns 2. A null id matches nothing and gives 0.
     */
    private int getSelectedState(String id){
        int pos=0;
        for (int i=0;i<stateList.size();i++){
            if(stateList.get(i).getState_id().equalsIgnoreCase(id)){
                pos=i;
                break;
            }
        }

        return pos;
    }

    /**
     * The empty id marks "no state chosen". A null list is left as it is, with no placeholder.
     */
    private void addExtraState() {
        State state = new State();
        state.setState_id("");
        state.setState_name("-Select State-");
        if (stateList != null)
            stateList.add(0, state);

    }

    private void addExtraCountry() {
        CountryModel country = new CountryModel();
        country.setCountry_id("");
        country.setCountry_name("-Select Country-");
        if (countryList != null)
            countryList.add(0, country);

    }

    /**
     * Shows the spinner again, undoing any earlier hide, and a new adapter resets the selection to
     * position 0, the placeholder.
     */
    private void setState() {
        mStateSpinner.setVisibility(View.VISIBLE);
        ArrayAdapter<State> adapter_state = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, stateList);
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mStateSpinner.setAdapter(adapter_state);
    }

    /**
     * Runs without a progress indicator. The state spinner keeps its old entries until a
     * successful reply replaces them.
     */
    private void getStateListService(String id) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", PrefConnect.readString(getActivity(), "userid",""));
            jsonObject.put("countryid", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_FIND_STATE, new WebServiceListener() {
            @Override
            public void getServerValues(String responseFrom, int code) {
                if (!isAdded())
                    return;
                StateModel stateModel;
                Gson gson = new Gson();
                try {
                    stateModel = gson.fromJson(responseFrom, StateModel.class);
                    if (stateModel != null) {

                        if (stateModel.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {

                            // A null state list keeps the current entries. A null state data or
                            // state list object throws, and the error goes to the catch below.
                            if (stateModel.getStateData().getStateList().getStates() != null) {
                                stateList = stateModel.getStateData().getStateList().getStates();
                                addExtraState();
                                setState();

                            }

                        } else {

                            AlertMaker.showPopup(getActivity(), stateModel.getMessage(), "Ok");

                        }
                    }
                } catch (Exception e) {
                    // No stack trace is printed here; only the server's base message, if readable,
                    // reaches the user.
                    BaseModel baseModel = BaseModel.read(responseFrom);
                    if (baseModel != null) {
                        AlertMaker.showPopup(getActivity(), baseModel.getMessage(), "Ok");
                    }


                }

            }

            @Override
            public void getError(int responseCode, int code) {
                // The states shown are the former country's; hidden, none of them is saved.
                mStateSpinner.setVisibility(View.INVISIBLE);
            }
        });
        serviceManager.setPropertyHeader(AppUtils.getToken(getActivity()));
        serviceManager.hitPost(jsonObject);
    }
    /**
     * The id is dereferenced, so it must not be null. A null list or no match both give position
     * 0, the placeholder.
     */
    private int getSelectedItem(String id,ArrayList<CountryModel> countryList){
        int pos=0;
        if (countryList!=null) {
            for (int i = 0; i < countryList.size(); i++) {
                if (id.equalsIgnoreCase(countryList.get(i).getCountry_id())) {
                    pos = i;
                    break;
                }
            }
        }

        return pos;

    }
    /**
     * Reads the spinners at the moment of the tap, so it needs the country adapter set by
     * setDatainViews.
     */
    private void updateProfileWebService(){
        CountryModel countryModel = (CountryModel) mCountrySpinner.getSelectedItem();
        String stateId="";
        String countryId=countryModel.getCountry_id();
        // The state is read only when a real country is chosen and the state spinner is visible.
        // The spinner is hidden for the placeholder country and after a failed state fetch, so the
        // state id stays empty in those cases.
        if(!countryId.equalsIgnoreCase("") && mStateSpinner.getVisibility()== View.VISIBLE) {
            State state = (State) mStateSpinner.getSelectedItem();
            stateId = state.getState_id();
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", PrefConnect.readString(getActivity(), "userid",""));
            jsonObject.put("first_name", mFirstName.getText().toString());
            jsonObject.put("last_name", mLastName.getText().toString());
            jsonObject.put("address", mAddress.getText().toString());
            jsonObject.put("phone_number", mPhone.getText().toString());
            jsonObject.put("country_id", countryId);
            jsonObject.put("state_id", stateId);
            jsonObject.put("city", mCity.getText().toString());
            jsonObject.put("zipcode", mPostal.getText().toString());
            jsonObject.put("height", mHeight.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
       final WebServiceManager serviceManager = new WebServiceManager(getActivity(), AppUrls.APP_UPDATE_PROFILE, new WebServiceListener() {
            @Override
            public void getServerValues(String responseFrom, int code) {
                if (!isAdded())
                    return;
                ProfileModel userResult;
                Gson gson = new Gson();
                try {
                    userResult = gson.fromJson(responseFrom, ProfileModel.class);
                    if (userResult != null) {
                        if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                            ProfileFragment.this.profileModel=userResult;
                            // The stored display name is first and last name joined by one space,
                            // so "A" and "B" become "A B". updateName then lets the activity show
                            // it.
                            PrefConnect.writeString(getActivity(),"username",userResult.getProfileData().getUserInfo().getFirstname()+" "+userResult.getProfileData().getUserInfo().getLast_name());
                            MainActivity mainActivity= (MainActivity) getActivity();
                            mainActivity.updateName();
                            AlertMaker.showPopup(getActivity(),"Profile updated successfully","Ok");

                        } else {
                            AlertMaker.showPopup(getActivity(), userResult.getMessage(), "Ok");
                        }
                    }
                } catch (Exception e) {
                    BaseModel baseModel = BaseModel.read(responseFrom);
                    if (baseModel != null) {
                        AlertMaker.showPopup(getActivity(), baseModel.getMessage(), "Ok");
                    }

                }

            }

            // A failed update shows nothing to the user.
            @Override
            public void getError(int responseCode, int code) {
            }
        });
        serviceManager.setPropertyHeader(AppUtils.getToken(getActivity()));
        serviceManager.hitPost(jsonObject);




    }

}
