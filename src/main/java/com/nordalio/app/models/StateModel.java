/*
 * Gson target for a state list response: the path data.data.State fills an ArrayList of State.
 * Reach it through getStateData().getStateList().getStates(), and any step of that chain can
 * return null.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StateModel extends BaseModel {
    @SerializedName("data")
    private StateData stateData;

    public StateData getStateData() {
        return stateData;
    }

    public void setStateData(StateData stateData) {
        this.stateData = stateData;
    }

    public class StateData {
        /**
         * Despite its name, this holds a StateListContainer, not the list itself; the actual list
         * is one more call away, in getStates().
         */
        @SerializedName("data")
        private StateListContainer stateList;

        public StateListContainer getStateList() {
            return stateList;
        }

        public void setStateList(StateListContainer stateList) {
            this.stateList = stateList;
        }

        public class StateListContainer {
            @SerializedName("State")
            private ArrayList<State> states;

            public ArrayList<State> getStates() {
                return states;
            }

            public void setStates(ArrayList<State> states) {
                this.states = states;
            }
        }
    }

}
