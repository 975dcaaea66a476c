/*
 * Gson model of one recipe, with getters only; every field is a plain string except the ingredient
 * list. Because it is Serializable with only String and String[] fields, a whole Recipe fits in an
 * Intent extra.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One recipe as the recipe plan and the recipe book send it; passed to MyRecipeDetailActivty in an Intent.
 */
public class Recipe implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("meal_name")
    private String meal_name;

    @SerializedName("meal_time")
    private String meal_time;

    @SerializedName("image")
    private String image;

    @SerializedName("video")
    private String video;

    @SerializedName("entry_id")
    private String entry_id;

    /**
     * Arrives as a JSON array. getIngredients returns the stored array itself, so changes to that
     * array change this recipe.
     */
    @SerializedName("ingredients")
    private String[] ingredients;

    @SerializedName("recipe")
    private String recipe;

    /**
     * Kept as the server's string; nothing here parses it into a flag.
     */
    @SerializedName("book_status")
    private String book_status;

    public String getId() {
        return id;
    }

    public String getMeal_name() {
        return meal_name;
    }

    public String getMeal_time() {
        return meal_time;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public String[] getIngredients() {
        return ingredients;
    }

    public String getRecipe() {
        return recipe;
    }

    public String getBook_status() {
        return book_status;
    }
}
