package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

/**
 * Gson fills recipeCount from the response's "data" key, read as a string.
 */
public class AddCheatMealModel extends BaseModel {
    @SerializedName("data")
    private String recipeCount;

    public String getRecipeCount() {
        return recipeCount;
    }

    public void setRecipeCount(String recipeCount) {
        this.recipeCount = recipeCount;
    }
}
