/*
 * Gson model of the member's chosen recipe for one meal time of one day and week, Serializable so
 * it travels with the food plan. Label and meal name can be read and changed, and recipe_id can
 * only be set. Day, week and meal time are read-only after parsing.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The member's choice for one meal time of one day.
 */
public class UserRecipe implements Serializable {
    @SerializedName("label")
    private String label;

    @SerializedName("meal_name")
    private String meal_name;

    @SerializedName("meal_time")
    private String meal_time;

    @SerializedName("day")
    private String day;

    @SerializedName("week")
    private String week;

    @SerializedName("recipe_id")
    private String recipe_id;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMeal_name() {
        return meal_name;
    }

    public void setMeal_name(String meal_name) {
        this.meal_name = meal_name;
    }

    public String getMeal_time() {
        return meal_time;
    }

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public void setRecipe_id(String recipe_id) {
        this.recipe_id = recipe_id;
    }
}
