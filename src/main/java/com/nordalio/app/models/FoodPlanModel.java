/*
 * Gson model for a week's food plan answer: the base status fields plus a data object holding the
 * week, its description, a cheat meal and the list of days. Each day (WeekFoodPlan) holds its
 * meals under the JSON key "meals". Each meal (DayFoodPlan) carries its day, week and meal time,
 * lists of labels and meal names, and the member's UserRecipe choice.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model for the week's food plan: days, each with its meal times and their options.
 */
public class FoodPlanModel extends BaseModel {
    @SerializedName("data")
    private FoodPlanData data;

    public FoodPlanData getData() {
        return data;
    }

    /**
     * Serializable like its nested classes, so a WeekFoodPlan can be put in a Bundle, as
     * DayFoodPlanFragment reads one.
     */
    public class FoodPlanData implements Serializable {
        @SerializedName("week")
        private String week;

        @SerializedName("description")
        private String description;

        @SerializedName("cheat_meal")
        private String cheat_meal;

        /**
         * Read from the JSON key "days"; each element is one WeekFoodPlan.
         */
        @SerializedName("days")
        private ArrayList<WeekFoodPlan> weekDays;

        public String getWeek() {
            return week;
        }

        public String getDescription() {
            return description;
        }

        public void setCheat_meal(String cheat_meal) {
            this.cheat_meal = cheat_meal;
        }

        public ArrayList<WeekFoodPlan> getWeekDays() {
            return weekDays;
        }

        public class WeekFoodPlan implements Serializable {
            /**
             * Index of the day in the week list, set by the screen that shows it.
             */
            private int position;

            /**
             * The day's meals. DayFoodPlanFragment reads the day number from the first of them, so
             * there this list must not be empty.
             */
            @SerializedName("meals")
            private ArrayList<DayFoodPlan> dayPlan;

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public ArrayList<DayFoodPlan> getDayPlan() {
                return dayPlan;
            }

            public class DayFoodPlan implements Serializable {
                @SerializedName("id")
                private String id;

                @SerializedName("day")
                private String day;

                @SerializedName("week")
                private String week;

                @SerializedName("meal_time")
                private String meal_time;

                /**
                 * labels and meal_name arrive as JSON arrays of strings for this meal time.
                 */
                @SerializedName("labels")
                private ArrayList<String> labels;

                @SerializedName("meal_name")
                private ArrayList<String> meal_name;

                /**
                 * The member's chosen option for this meal, read from the key "UserRecipe";
                 * setUserRecipe replaces it in this object.
                 */
                @SerializedName("UserRecipe")
                private UserRecipe userRecipe;

                public String getId() {
                    return id;
                }

                public String getDay() {
                    return day;
                }

                public String getWeek() {
                    return week;
                }

                public String getMeal_time() {
                    return meal_time;
                }

                public ArrayList<String> getLabels() {
                    return labels;
                }

                public ArrayList<String> getMeal_name() {
                    return meal_name;
                }

                public UserRecipe getUserRecipe() {
                    return userRecipe;
                }

                public void setUserRecipe(UserRecipe userRecipe) {
                    this.userRecipe = userRecipe;
                }
            }
        }
    }
}
