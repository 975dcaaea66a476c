/*
 * Maps a country record from the JSON keys "id" and "name". The getters turn null, or the literal
 * text "null", into an empty string.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

public class CountryModel {
    @SerializedName("id")
    private String country_id;

    @SerializedName("name")
    private String country_name;

    public String getStringFrom(String response) {
        return (response == null || response.equals("null")) ? "" : response;
    }

    public String getCountry_id() {
        return getStringFrom(country_id);
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_name() {
        return getStringFrom(country_name);
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    /**
     * Returns the raw name, so this can be null where getCountry_name() gives an empty string.
     */
    @Override
    public String toString() {
        return country_name;
    }
}
