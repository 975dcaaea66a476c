/*
 * Gson target for a food report: report.food.nutrients becomes a list of Nutrients entries, each
 * holding a name, value, group and unit as strings.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ValueModel {
    @SerializedName("report")
    public Report report;

    public  class Report {
        /**
         * The fields sr and type, and the Food fields name, ndbno and fg, are package-private with
         * no getters, so only code in this package can read them.
         */
        @SerializedName("sr")
        String sr;

        @SerializedName("type")
        String type;

        @SerializedName("food")
        public Food food;
        public class Food {
            @SerializedName("name")
            String name;

            @SerializedName("ndbno")
            String ndbno;

            @SerializedName("fg")
            String fg;
            @SerializedName("nutrients")
            public ArrayList<Nutrients> nutrients = new ArrayList<>();

            public class Nutrients {
                @SerializedName("name")
                public String name;

                @SerializedName("value")
                public String value;

                @SerializedName("group")
                public String group;

                @SerializedName("unit")
                public String unit;
            }

        }
    }
}
