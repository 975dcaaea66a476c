/*
 * Gson target for a profile response: "data" becomes ProfileData. ProfileData pairs the user's own
 * fields under "User" with country and state lists under a second, nested "data" key. Every
 * UserInfo getter passes its field through getStringFrom, so callers get an empty string instead
 * of null or the text "null". CountryState reuses CountryModel and State for its lists, and those
 * classes apply the same rule in their own getters.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileModel extends BaseModel {
    /**
     * No default, so this is null when the response has no "data" object.
     */
    @SerializedName("data")
    private ProfileData profileData;

    public ProfileData getProfileData() {
        return profileData;
    }

    public void setProfileData(ProfileData profileData) {
        this.profileData = profileData;
    }

    public class ProfileData {
        @SerializedName("User")
        private UserInfo userInfo;

        /**
         * A nested "data" key inside the outer "data"; a response fills this from
         * data.data.Country and data.data.State.
         */
        @SerializedName("data")
        private CountryState countryState;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public CountryState getCountryState() {
            return countryState;
        }

        public void setCountryState(CountryState countryState) {
            this.countryState = countryState;
        }

        /**
         * User fields from the "User" object; each getter returns an empty string for null or
         * "null", never null.
         */
        public class UserInfo {
            @SerializedName("first_name")
            private String firstname;

            @SerializedName("last_name")
            private String last_name;

            @SerializedName("phone_number")
            private String phone_number;

            @SerializedName("state_id")
            private String state_id;

            @SerializedName("country_id")
            private String country_id;

            @SerializedName("city")
            private String city;

            @SerializedName("zipcode")
            private String zipcode;

            /**
             * Height is stored and returned as text. A caller needing a number parses getHeight()
             * and must handle the empty string it returns for missing values.
             */
            @SerializedName("height")
            private String height;

            @SerializedName("address")
            private String address;

            /**
             * Maps null and the exact text "null" to an empty string and returns anything else
             * unchanged; "NULL" or " null" pass through as they are.
             */
            public String getStringFrom(String response) {
                return (response == null || response.equals("null")) ? "" : response;
            }

            public String getFirstname() {
                return getStringFrom(firstname);
            }

            public void setFirstname(String firstname) {
                this.firstname = firstname;
            }

            public String getLast_name() {
                return getStringFrom(last_name);
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            public String getPhone_number() {
                return getStringFrom(phone_number);
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public String getState_id() {
                return getStringFrom(state_id);
            }

            public void setState_id(String state_id) {
                this.state_id = state_id;
            }

            public String getCountry_id() {
                return getStringFrom(country_id);
            }

            public void setCountry_id(String country_id) {
                this.country_id = country_id;
            }

            public String getCity() {
                return getStringFrom(city);
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getZipcode() {
                return getStringFrom(zipcode);
            }

            public void setZipcode(String zipcode) {
                this.zipcode = zipcode;
            }

            public String getHeight() {
                return getStringFrom(height);
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getAddress() {
                return getStringFrom(address);
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * The lists fill from the JSON arrays "Country" and "State". The setters store the list
         * reference they receive. The getters return it, possibly null, without the empty-string
         * handling that UserInfo applies.
         */
        public class CountryState {
            @SerializedName("Country")
            private ArrayList<CountryModel> countryList;

            /**
             * Uses State, the same element type StateModel uses for its "State" array.
             */
            @SerializedName("State")
            private ArrayList<State> stateList;

            public ArrayList<CountryModel> getCountryList() {
                return countryList;
            }

            public void setCountryList(ArrayList<CountryModel> countryList) {
                this.countryList = countryList;
            }

            public ArrayList<State> getStateList() {
                return stateList;
            }

            public void setStateList(ArrayList<State> stateList) {
                this.stateList = stateList;
            }
        }
    }

}
