/*
 * Gson shape for a food search result: the "foods" object wraps a "food" array, and each entry of
 * that array becomes an Item record of string fields.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemsList {
    @SerializedName("foods")
    public FoodList foods;

    public  class FoodList {
        /**
         * Starts as an empty list rather than null when no value replaces it.
         */
        @SerializedName("food")
        public ArrayList<Item> items = new ArrayList<>();

        public class Item {
            @SerializedName("food_id")
            public String food_id;

            @SerializedName("food_name")
            public String food_name;

            @SerializedName("food_type")
            public String food_type;

            @SerializedName("food_description")
            public String food_description;

            @SerializedName("food_url")
            public String food_url;

        }
    }
}
