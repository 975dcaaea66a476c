/*
 * Gson target for a weekly meal plan: "data" becomes RecipeData. RecipeData holds media paths, a
 * week label, a cheat-meal value and a Days object with one list per day, day1 to day7. Each list
 * element is a RecipeDay that pairs a Recipe with a UserRecipe. Only the cheat-meal value is
 * converted, from text to int through AppUtils.getCheatMeal; everything else is returned as
 * stored.
 */
package com.nordalio.app.models;

import com.nordalio.app.utils.AppUtils;
import com.qb.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RecipeModel extends BaseModel {

    /**
     * Starts as an empty RecipeData, so getRecipeData() on a newly built model is non-null until
     * something assigns over it.
     */
    @SerializedName("data")
    public RecipeData recipeData = new RecipeData() ;

    public RecipeData getRecipeData() {
        return recipeData;
    }

    public void setRecipeData(RecipeData recipeData) {
        this.recipeData = recipeData;
    }

    public class RecipeData implements Serializable {
        /**
         * Stored as the text received; read it through getCheat_meal(), which returns an int
         * instead.
         */
        @SerializedName("cheat_meal")
        public String cheat_meal;

        /**
         * Media paths are stored as received; no getter checks or rewrites them.
         */
        @SerializedName("video_path")
        public String video_path;

        @SerializedName("image_thumb_path")
        public String image_thumb_path;

        @SerializedName("image_large_path")
        public String image_large_path;

        /**
         * Starts as an empty Days, so getDays() is non-null on a fresh RecipeData, even though
         * each day list inside it starts null.
         */
        @SerializedName("days")
        public Days days = new Days();

        /**
         * Week label kept as text, unlike cheat_meal, which has an int getter.
         */
        @SerializedName("week")
        public String week;

        /**
         * The return type differs from the setter's parameter: setCheat_meal takes a String, and
         * this returns the int that AppUtils.getCheatMeal produces from it. The getter and setter
         * are therefore not symmetric.
         */
        public int getCheat_meal() {
            return  AppUtils.getCheatMeal(cheat_meal);
        }

        public void setCheat_meal(String cheat_meal){
            this.cheat_meal = cheat_meal;
        }

        public String getVideo_path() {
            return video_path;
        }

        public void setVideo_path(String video_path) {
            this.video_path = video_path;
        }

        public String getImage_thumb_path() {
            return image_thumb_path;
        }

        public void setImage_thumb_path(String image_thumb_path) {
            this.image_thumb_path = image_thumb_path;
        }

        public String getImage_large_path() {
            return image_large_path;
        }

        public void setImage_large_path(String image_large_path) {
            this.image_large_path = image_large_path;
        }

        public Days getDays() {
            return days;
        }

        public void setDays(Days days) {
            this.days = days;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        /**
         * One entry of a day's list, holding the "Recipe" and "UserRecipe" objects side by side.
         */
        public class RecipeDay implements Serializable {
            @SerializedName("Recipe")
            public Recipe recipe;

            @SerializedName("UserRecipe")
            public UserRecipe userRecipe;

            public Recipe getRecipe() {
                return recipe;
            }

            public void setRecipe(Recipe recipe) {
                this.recipe = recipe;
            }

            public UserRecipe getUserRecipe() {
                return userRecipe;
            }

            public void setUserRecipe(UserRecipe userRecipe) {
                this.userRecipe = userRecipe;
            }
        }

        /**
         * The fixed keys day1 to day7 each have their own field. Code that walks all days must
         * call the seven getters in turn, since there is no indexed access.
         */
        public class Days implements Serializable{
            /**
             * None of the day lists has a default, so a day key missing from the response leaves
             * its list null.
             */
            @SerializedName("day1")
            public ArrayList<RecipeDay> recipeDay1;

            @SerializedName("day2")
            public ArrayList<RecipeDay> recipeDay2;

            @SerializedName("day3")
            public ArrayList<RecipeDay> recipeDay3;

            @SerializedName("day4")
            public ArrayList<RecipeDay> recipeDay4;

            @SerializedName("day5")
            public ArrayList<RecipeDay> recipeDay5;

            @SerializedName("day6")
            public ArrayList<RecipeDay> recipeDay6;

            @SerializedName("day7")
            public ArrayList<RecipeDay> recipeDay7;

            public ArrayList<RecipeDay> getRecipeDay1() {
                return recipeDay1;
            }

            public void setRecipeDay1(ArrayList<RecipeDay> recipeDay1) {
                this.recipeDay1 = recipeDay1;
            }

            public ArrayList<RecipeDay> getRecipeDay2() {
                return recipeDay2;
            }

            public void setRecipeDay2(ArrayList<RecipeDay> recipeDay2) {
                this.recipeDay2 = recipeDay2;
            }

            public ArrayList<RecipeDay> getRecipeDay3() {
                return recipeDay3;
            }

            public void setRecipeDay3(ArrayList<RecipeDay> recipeDay3) {
                this.recipeDay3 = recipeDay3;
            }

            public ArrayList<RecipeDay> getRecipeDay4() {
                return recipeDay4;
            }

            public void setRecipeDay4(ArrayList<RecipeDay> recipeDay4) {
                this.recipeDay4 = recipeDay4;
            }

            public ArrayList<RecipeDay> getRecipeDay5() {
                return recipeDay5;
            }

            public void setRecipeDay5(ArrayList<RecipeDay> recipeDay5) {
                this.recipeDay5 = recipeDay5;
            }

            public ArrayList<RecipeDay> getRecipeDay6() {
                return recipeDay6;
            }

            public void setRecipeDay6(ArrayList<RecipeDay> recipeDay6) {
                this.recipeDay6 = recipeDay6;
            }

            public ArrayList<RecipeDay> getRecipeDay7() {
                return recipeDay7;
            }

            public void setRecipeDay7(ArrayList<RecipeDay> recipeDay7) {
                this.recipeDay7 = recipeDay7;
            }
        }

    }
}
