/*
 * Maps a state record from the keys "id" and "name"; the getters return an empty string for null
 * or the literal "null".
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

public class State {
    @SerializedName("id")
    private String state_id;

    @SerializedName("name")
    private String state_name;

    public String getStringFrom(String response) {
        return (response == null || response.equals("null")) ? "" : response;
    }

    public String getState_id() {
        return getStringFrom(this.state_id);
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return getStringFrom(this.state_name);
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    /**
     * Returns the raw name, so it can be null or "null" where getState_name() gives an empty
     * string.
     */
    @Override
    public String toString() {
        return state_name;
    }
}
