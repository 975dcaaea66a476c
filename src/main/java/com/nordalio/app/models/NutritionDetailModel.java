/*
 * Gson target for one food's nutrition detail: the top-level id, name, type and url, plus
 * food.servings.serving. That last key is an array, and each element becomes a Detail carrying
 * nutrient amounts and serving measures. Every amount is a String, so callers parse numbers
 * themselves. No field has a default, so an absent key leaves null at that level of the chain.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NutritionDetailModel {
    /**
     * Null if the "food" key is missing; reaching a Detail goes through food, servings and
     * servingList, and each of these can be null.
     */
    @SerializedName("food")
    public Food food ;

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("url")
    public String url;

    public class Food {
        @SerializedName("servings")
        public Servings servings;
        public class Servings {
            /**
             * Plural Java name for the singular JSON key "serving"; it holds every serving the
             * response lists.
             */
            @SerializedName("serving")
            public ArrayList<Detail> servingList;
            /**
             * One serving entry; each of its fields maps to the JSON key of the same name.
             */
            public class Detail {
                @SerializedName("calcium")
                public String calcium;

                @SerializedName("calories")
                public String calories;

                @SerializedName("carbohydrate")
                public String carbohydrate;

                @SerializedName("cholesterol")
                public String cholesterol;

                @SerializedName("fat")
                public String fat;

                @SerializedName("fiber")
                public String fiber;

                @SerializedName("iron")
                public String iron;

                @SerializedName("measurement_description")
                public String measurement_description;

                /**
                 * Kept as text, like every amount here. Parse it before doing arithmetic, and
                 * expect null when the key is missing.
                 */
                @SerializedName("metric_serving_amount")
                public String metric_serving_amount;

                @SerializedName("metric_serving_unit")
                public String metric_serving_unit;

                @SerializedName("monounsaturated_fat")
                public String monounsaturated_fat;

                @SerializedName("number_of_units")
                public String number_of_units ;

                @SerializedName("polyunsaturated_fat")
                public String polyunsaturated_fat;

                @SerializedName("potassium")
                public String potassium;

                @SerializedName("protein")
                public String protein;

                @SerializedName("saturated_fat")
                public String saturated_fat;

                @SerializedName("serving_description")
                public String serving_description;

                @SerializedName("serving_id")
                public String serving_id;

                @SerializedName("serving_url")
                public String serving_url;

                @SerializedName("sodium")
                public String sodium;

                @SerializedName("sugar")
                public String sugar;

                @SerializedName("vitamin_a")
                public String vitamin_a;

                @SerializedName("vitamin_c")
                public String vitamin_c;

            }

        }

    }

}
