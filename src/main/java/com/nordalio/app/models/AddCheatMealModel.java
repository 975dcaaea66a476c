package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

/**
 * Gson fills cheatMealCount from the response's "data" key, read as a string.
 */
public class AddCheatMealModel extends BaseModel {
    @SerializedName("data")
    private String cheatMealCount;

    public String getCheatMealCount() {
        return cheatMealCount;
    }

    public void setCheatMealCount(String cheatMealCount) {
        this.cheatMealCount = cheatMealCount;
    }
}
